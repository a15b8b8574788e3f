/*
 * Callback that hands the clicked Syllabus to its click handler.
 */
package com.sybenex.vjsachdeva.listener;

import com.sybenex.vjsachdeva.model.Syllabus;

public interface OnSyllabusClickListener {
    void onItemClick(Syllabus syllabus);
}
