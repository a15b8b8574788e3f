/*
 * Holds app-wide string constants: the display name, service endpoints built by adding paths to
 * the API base, and page addresses. Every field is a static final String built only from literals,
 * so each one is a compile-time constant that Java copies into the classes that read it. Changing
 * a value therefore means rebuilding those classes as well, not just this one.
 */
package com.sybenex.vjsachdeva.common;

public class Constant {

    static public final String APP_NAME = "Demo Academy";
    /**
     * All four API endpoints below are this base plus a path, so changing the host here moves
     * every one of them.
     */
    public static final String API_BASE_URL = "http://service14.vendor.example/";
    public static final String API_REGISTRATION_URL = API_BASE_URL + "api/Response/RequestForRegisterToken/100000003";
    public static final String API_LOGIN_URL = API_BASE_URL + "/api/Response/ProcessTicketLogIn/";
    public static final String INSERT_UPDATE_URL = API_BASE_URL + "api//Response/RequestSaveData/000003";
    public static final String ATTENDANCE_SAVE_UPDATE_URL = API_BASE_URL + "api/Response/RequestSaveStudentAttandance/000003";

    /**
     * The page addresses that follow repeat this host as literal text instead of building on this
     * field, so a host change must be made in each of them separately.
     */
    public static final String WEBVIEW_BASE_URL = "http://appviewer.vendor.example/";
    /**
     * These full addresses already carry the package name as their AppID; PACKAGE_NAME below is a
     * separate copy of that value and is not used to build them.
     */
    public static final String GUEST_HOME_URL = "http://appviewer.vendor.example/Customized/Page.aspx?Type=Home&AppID=com.sybenex.vjsachdeva";
    public static final String GUEST_SERVICES_URL = "http://appviewer.vendor.example/Customized/Page.aspx?type=Services&AppID=com.sybenex.vjsachdeva";
    public static final String CONTACT_US_URL = "http://appviewer.vendor.example/Customized/Page.aspx?type=ContactUs&AppID=com.sybenex.vjsachdeva";
    public static final String PRIVACY_POLICY_URL = "http://appviewer.vendor.example/Customized/Page.aspx?type=PrivacyPolicy&AppID=com.sybenex.vjsachdeva";
    public static final String HELP_URL = "http://appviewer.vendor.example/Customized/Page.aspx?Type=Help&AppID=com.sybenex.vjsachdeva";
    public static final String ABOUT_US_URL = "http://appviewer.vendor.example/Customized/Page.aspx?Type=AboutUs&AppID=com.sybenex.vjsachdeva";
    public static final String DOCUMENTS_URL = "http://appviewer.vendor.example/Customized/Page.aspx?type=Documents&AppID=com.sybenex.vjsachdeva";
    public static final String FACILITIES_URL = "http://appviewer.vendor.example/Customized/Page.aspx?type=Facilities&AppID=com.sybenex.vjsachdeva";
    public static final String GALLERY_URL = "http://appviewer.vendor.example/Customized/Page.aspx?type=Gallery&AppID=com.sybenex.vjsachdeva";

    /**
     * From here on, the addresses end with AppID= and no value, unlike the complete addresses
     * above.
     */
    public static final String PHOTOS_URL = "http://appviewer.vendor.example/Customized/Page.aspx?type=Photos&AppID=";
    public static final String ID_CARD_URL = "http://appviewer.vendor.example/Customized/Download.aspx?type=IdCard&AppID=";
    public static final String FEES_URL = "http://appviewer.vendor.example/Customized/Download.aspx?type=Fees&AppID=";
    public static final String LEAVE_APPLICATION_URL = "http://appviewer.vendor.example/Customized/Download.aspx?type=LeaveApplication&AppID=";
    public static final String NOTICE_URL = "http://appviewer.vendor.example/Customized/Notice.aspx?AppID=";
    public static final String QUESTION_URL = "http://appviewer.vendor.example/Customized/Page.aspx?type=Question&AppID=";
    public static final String ATTENDANCE_URL = "http://appviewer.vendor.example/Customized/Download.aspx?type=Attendance&AppID=";
    public static final String SYLLABUS_URL = "http://appviewer.vendor.example/Customized/Page.aspx?type=Syllabus&AppID=";
    public static final String ONLINE_PAYMENT_URL = "http://appviewer.vendor.example/Customized/Download.aspx?type=OnlinePayment&AppID=";
    public static final String RESULT_URL = "http://appviewer.vendor.example/Customized/Download.aspx?type=Result&AppID=";
    public static final String STAFF_ATTENDANCE_URL = "http://appviewer.vendor.example/Customized/Download.aspx?type=StaffAttendance&AppID=";
    public static final String VIDEOS_URL = "http://appviewer.vendor.example/Customized/Download.aspx?type=video&AppID=";
    public static final String EVENTS_URL = "http://appviewer.vendor.example/Customized/Download.aspx?type=Events&AppID=";

    /**
     * Kept as digits only, with no plus sign or separators.
     */
    public static final String WHATSAPP_NUM = "910000000000";
    public static final String PACKAGE_NAME = "com.sybenex.vjsachdeva";

}
