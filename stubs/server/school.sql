-- Stand-in school server's database (stubs/server/SchoolServer.java): the school's tables with the
-- columns the app reads and writes, and a few rows to start from.

CREATE TABLE TBLUSER (id VARCHAR(50) PRIMARY KEY, username VARCHAR(100), password VARCHAR(100),
  contactno VARCHAR(20), mailid VARCHAR(100), usertype VARCHAR(20), status VARCHAR(20),
  UserTypeID INT DEFAULT 1, CreatedDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP);

CREATE TABLE tblstdadmission (ID VARCHAR(50) PRIMARY KEY, CLASS VARCHAR(20), SECTION VARCHAR(10),
  ROLLNO VARCHAR(10), DOA VARCHAR(10), DOB VARCHAR(10), NAME VARCHAR(100), SEX VARCHAR(10),
  ADDR1 VARCHAR(200), ADDR2 VARCHAR(200), PINNO VARCHAR(10), STATE VARCHAR(50), EMAIL VARCHAR(100),
  MOBILE VARCHAR(20), FNAME VARCHAR(100), MNAME VARCHAR(100), IMAGEName VARCHAR(200),
  CreatedDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP, UpdatedDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP);

CREATE TABLE tblstaff (ID VARCHAR(50) PRIMARY KEY, name VARCHAR(100), FNAME VARCHAR(100),
  DESIGNATION VARCHAR(100), DOB VARCHAR(10), DOJ VARCHAR(10), SEX VARCHAR(10), ADDR1 VARCHAR(200),
  ADDR2 VARCHAR(200), PINNO VARCHAR(10), STATE VARCHAR(50), IMAGEName VARCHAR(200));

CREATE TABLE tblclass (ID INT PRIMARY KEY, CLASSNAME VARCHAR(20));

CREATE TABLE tblsection (ID INT PRIMARY KEY, SectionNAME VARCHAR(10));

CREATE TABLE tblStdAttendance (AttendanceID VARCHAR(60) PRIMARY KEY, STDid VARCHAR(50),
  AttendanceDate DATE, AttendanceType VARCHAR(5), CreatedBy VARCHAR(50), CreatedDate TIMESTAMP,
  UpdatedBy VARCHAR(50), UpdatedDate TIMESTAMP);

CREATE TABLE TBLDocuments (ID INT IDENTITY PRIMARY KEY, DocumentsType VARCHAR(20),
  CreateBYUserID VARCHAR(50), DocumentsDATE TIMESTAMP, CreatedDate TIMESTAMP, UpdatedDate TIMESTAMP,
  DocumentsFOR VARCHAR(20), SECTION VARCHAR(10), DocumentsTitle VARCHAR(200), DocumentsTEXT VARCHAR(4000));

CREATE TABLE TBLGNOTICE (ID INT IDENTITY PRIMARY KEY, CreateBYUserID VARCHAR(50),
  NOTICEDATE TIMESTAMP, NOTICEFOR VARCHAR(20), SECTION VARCHAR(10), Title VARCHAR(200),
  NOTICETEXT VARCHAR(4000));

CREATE TABLE TBLVideos (ID INT IDENTITY PRIMARY KEY, CreateBYUserID VARCHAR(50),
  VideoDATE TIMESTAMP, CreatedDate TIMESTAMP, UpdatedDate TIMESTAMP, VideoFOR VARCHAR(20),
  SECTION VARCHAR(10), VideoURL VARCHAR(500), VideoTitle VARCHAR(200), VideoTEXT VARCHAR(4000));

CREATE TABLE Interaction (InteractionID INT IDENTITY PRIMARY KEY, InteractionSubject VARCHAR(200),
  InteractionDetails VARCHAR(4000), StudentID VARCHAR(50), TeacherID VARCHAR(50), CreatedDate TIMESTAMP,
  UpdatedDate TIMESTAMP, LocationX VARCHAR(30), LocationY VARCHAR(30), LocationAddress VARCHAR(300));

CREATE TABLE InteractionHistory (InteractionHistoryID INT IDENTITY PRIMARY KEY, InteractionID INT,
  HistoryDetails VARCHAR(4000), StudentID VARCHAR(50), TeacherID VARCHAR(50), CreatedDate TIMESTAMP,
  UpdatedDate TIMESTAMP, LocationX VARCHAR(30), LocationY VARCHAR(30), LocationAddress VARCHAR(300));

CREATE TABLE TBLNotifications (ID INT IDENTITY PRIMARY KEY, AppName VARCHAR(100),
  Title VARCHAR(200), Body VARCHAR(4000), NotificationDate TIMESTAMP);

CREATE TABLE TBLVisitors (ID INT IDENTITY PRIMARY KEY, Name VARCHAR(100), MobileNo VARCHAR(20),
  NotificationToken VARCHAR(300), DeviceName VARCHAR(100), AppName VARCHAR(100),
  CreatedDate TIMESTAMP DEFAULT CURRENT_TIMESTAMP);

INSERT INTO tblclass VALUES (1, 'IX'), (2, 'X'), (3, 'XI');
INSERT INTO tblsection VALUES (1, 'A'), (2, 'B');

INSERT INTO tblstdadmission (ID, CLASS, SECTION, ROLLNO, DOA, DOB, NAME, SEX, ADDR1, ADDR2, PINNO, STATE,
  EMAIL, MOBILE, FNAME, MNAME, IMAGEName) VALUES
  ('S101', 'IX', 'A', '1', '2022-04-01', '2011-05-14', 'Aarav Sharma', 'M', '12 Park Road', 'Sector 4',
   '110001', 'Delhi', 'aarav@school.example', '9876500001', 'Rakesh Sharma', 'Sunita Sharma', ''),
  ('S102', 'IX', 'A', '2', '2022-04-01', '2011-08-02', 'Diya Verma', 'F', '7 Lake View', 'Sector 9',
   '110002', 'Delhi', 'diya@school.example', '9876500002', 'Amit Verma', 'Neha Verma', ''),
  ('S103', 'IX', 'A', '3', '2022-04-01', '2011-01-20', 'Kabir Singh', 'M', '3 Hill Street', 'Sector 2',
   '110003', 'Delhi', 'kabir@school.example', '9876500003', 'Harpreet Singh', 'Simran Kaur', ''),
  ('S104', 'IX', 'B', '1', '2022-04-01', '2011-11-30', 'Meera Nair', 'F', '9 River Lane', 'Sector 7',
   '110004', 'Delhi', 'meera@school.example', '9876500004', 'Suresh Nair', 'Lata Nair', ''),
  ('S105', 'X', 'A', '1', '2021-04-01', '2010-03-09', 'Rohan Gupta', 'M', '21 Mall Road', 'Sector 1',
   '110005', 'Delhi', 'rohan@school.example', '9876500005', 'Vikas Gupta', 'Pooja Gupta', '');

INSERT INTO tblstaff (ID, name, FNAME, DESIGNATION, DOB, DOJ, SEX, ADDR1, ADDR2, PINNO, STATE, IMAGEName) VALUES
  ('T01', 'Anita Rao', 'Mohan Rao', 'Class Teacher', '1985-02-11', '2015-07-01', 'F', '5 School Lane',
   'Sector 3', '110006', 'Delhi', '');

INSERT INTO TBLUSER (id, username, password, contactno, mailid, usertype, status, UserTypeID) VALUES
  ('S101', 'Aarav Sharma', 'pass123', '9876500001', 'aarav@school.example', 'Student', 'Active', 1),
  ('T01', 'Anita Rao', 'teach123', '9876500100', 'anita@school.example', 'Staff', 'Active', 2),
  ('9876500050', 'Priya Kapoor', 'parent123', '9876500050', 'priya@mail.example', 'User', 'Active', 1),
  ('guest_user', 'Guest', 'YOUR_GUEST_PASSWORD', '', '', 'Guest', 'Active', 1);

INSERT INTO Interaction (InteractionSubject, InteractionDetails, StudentID, TeacherID, CreatedDate, UpdatedDate,
  LocationX, LocationY, LocationAddress) VALUES
  ('Homework doubt', 'Which chapters are in the unit test?', 'S101', '', '2026-11-20 09:30:00',
   '2026-11-20 09:30:00', '', '', '');

INSERT INTO InteractionHistory (InteractionID, HistoryDetails, StudentID, TeacherID, CreatedDate, UpdatedDate,
  LocationX, LocationY, LocationAddress) VALUES
  (1, 'Chapters 1 to 4.', '', 'T01', '2026-11-20 09:30:00', '2026-11-20 11:00:00', '', '', '');

INSERT INTO TBLNotifications (AppName, Title, Body, NotificationDate) VALUES
  ('com.sybenex.vjsachdeva', 'Annual Day', 'Annual day is on 20 December.', '2026-12-01 10:00:00'),
  ('com.sybenex.vjsachdeva', 'Winter break', 'School stays closed from 25 December to 5 January.', '2026-12-05 09:00:00'),
  ('com.sybenex.vjinternational', 'PTM', 'Parent-teacher meeting on Saturday.', '2026-12-03 08:00:00');
