/*
 * Keeps an exam session on the device in one SQLite database with three tables: question rows
 * scoped by test id and student email, file records keyed by content id, and proctoring image
 * captures. insertTestData, insertFileData and insertProctorImageName add rows. The update methods
 * then rewrite a few columns of one row, addressed by the integer ID primary key for questions or
 * by CONTENTID for files, as the student answers, flags a question for review or spends time on
 * it. The readers rebuild QuestionObject or FileDetailPojo values from select * cursors by looking
 * up each column by name, so the name constants tie the create, insert and read code together and
 * must stay in step. Every column except ID is declared text, including marks, flags and times,
 * which the time methods parse back into ints.
 */
package com.ixnorex.thinkexam.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ixnorex.thinkexam.pojos.FileDetailPojo;
import com.ixnorex.thinkexam.pojos.QuestionObject;

import java.util.ArrayList;

/**
 * Extends SQLiteOpenHelper, which opens the database file on the first getReadableDatabase or
 * getWritableDatabase call and runs onCreate or onUpgrade at that point. It does not run them when
 * the helper is constructed.
 */
public class DBHelper extends SQLiteOpenHelper {

    //questions table columns
    private static final String ID = "ID";
    /**
     * TEST_ID and STUDENT_EMAILID together scope one student's sitting of a test. getAllTestData,
     * getAllTestData_H, the three time totals and both per-test deletes filter on the pair.
     * getAllSubjectTest filters on TEST_ID alone.
     */
    private static final String TEST_ID = "TEST_ID";
    private static final String QN_ID = "QN_ID";
    private static final String QUESTION_TEXT = "QUESTION_TEXT";
    private static final String OPT1 = "OPT1";
    private static final String OPT2 = "OPT2";
    private static final String OPT3 = "OPT3";
    private static final String OPT4 = "OPT4";
    private static final String OPT5 = "OPT5";
    private static final String OPT6 = "OPT6";
    private static final String OPT7 = "OPT7";
    private static final String OPT8 = "OPT8";

    /**
     * The _H columns hold a second text for the question, its options and the essay.
     * insertTestData does not set them, so they start as NULL. updateTestData_Regional fills them,
     * and getAllTestData_H reads them in place of the base columns.
     */
    private static final String QUESTION_TEXT_H = "QUESTION_TEXT_H";
    private static final String OPT1_H = "OPT1_H";
    private static final String OPT2_H = "OPT2_H";
    private static final String OPT3_H = "OPT3_H";
    private static final String OPT4_H = "OPT4_H";
    private static final String OPT5_H = "OPT5_H";
    private static final String OPT6_H = "OPT6_H";
    private static final String OPT7_H = "OPT7_H";
    private static final String OPT8_H = "OPT8_H";

    private static final String CORRECT_ANSWER = "CORRECT_ANSWER";
    private static final String ESSAY_ID = "ESSAY_ID";
    private static final String SUBJECT_NAME = "SUBJECT_NAME";
    private static final String SUBJECT_ID = "SUBJECT_ID";
    private static final String TOPIC_NAME = "TOPIC_NAME";
    private static final String TOPIC_ID = "TOPIC_ID";
    private static final String QUESTION_TYPE = "QUESTION_TYPE";
    /**
     * Right and wrong marks are stored and returned as text. Nothing in this class does arithmetic
     * on them, so any parsing happens in the code that reads the QuestionObject.
     */
    private static final String RIGHT_MARKS = "RIGHT_MARKS";
    private static final String WRONG_MARKS = "WRONG_MARKS";
    /**
     * EASSY_DETAILS and EASSY_DETAILS_H are the real column names in the table. Changing the
     * spelling changes the schema, which reaches existing databases only through onUpgrade.
     */
    private static final String EASSY_DETAILS = "EASSY_DETAILS";
    private static final String EASSY_DETAILS_H = "EASSY_DETAILS_H";
    /**
     * Starts with whatever insertTestData is given and is later overwritten by updateTestData. The
     * format of the stored answer is decided entirely by the caller.
     */
    private static final String STUDENT_ANSWER_RESPONSE = "STUDENT_ANSWER_RESPONSE";
    /**
     * OPTB1 to OPTB8 are a second set of eight option texts stored beside OPT1 to OPT8. Each has
     * its own _H twin and follows the same fallback rule in getAllTestData_H.
     */
    private static final String OPTB1 = "OPTB1";
    private static final String OPTB2 = "OPTB2";
    private static final String OPTB3 = "OPTB3";
    private static final String OPTB4 = "OPTB4";
    private static final String OPTB5 = "OPTB5";
    private static final String OPTB6 = "OPTB6";
    private static final String OPTB7 = "OPTB7";
    private static final String OPTB8 = "OPTB8";

    private static final String OPTB1_H = "OPTB1_H";
    private static final String OPTB2_H = "OPTB2_H";
    private static final String OPTB3_H = "OPTB3_H";
    private static final String OPTB4_H = "OPTB4_H";
    private static final String OPTB5_H = "OPTB5_H";
    private static final String OPTB6_H = "OPTB6_H";
    private static final String OPTB7_H = "OPTB7_H";
    private static final String OPTB8_H = "OPTB8_H";

    /**
     * Held as text, but the three getTotalTime methods trim it and sum it with Integer.parseInt.
     * It therefore has to hold a whole number of whatever unit the caller uses.
     */
    private static final String QN_TIME_TAKEN = "QN_TIME_TAKEN";
    private static final String QN_REVIEW_MARK = "QN_REVIEW_MARK";
    private static final String STUDENT_EMAILID = "STUDENT_EMAILID";
    private static final String IS_IMAGE_TYPE = "IS_IMAGE_TYPE";
    /**
     * Written together with imgFileName by updateTestDataSubjectiveAns. It stays at its inserted
     * value until that call.
     */
    private static final String SUBJECTIVE_ANS_BASE64 = "SUBJECTIVE_ANS_BASE64";
    /**
     * The constant and the column share the lower-case name imgFileName. Queries and reads must
     * use this exact spelling.
     */
    private static final String imgFileName ="imgFileName";
    private static final String QUESTION_TIME = "QUESTION_TIME";

    //Proctoring Table Columns
    private static final String PROCTOR_IMAGEPATH = "PROCTOR_IMAGEPATH";
    private static final String PROCTOR_S3SUFFIX = "PROCTOR_S3SUFFIX";
    /**
     * PROCTOR_FACECAPTURESTATUS and PROCTOR_CAPTURETIMESTAMP are stored as passed to
     * insertProctorImageName. No method here reads them back.
     */
    private static final String PROCTOR_FACECAPTURESTATUS = "PROCTOR_FACECAPTURESTATUS";
    private static final String PROCTOR_CAPTURETIMESTAMP = "PROCTOR_CAPTURETIMESTAMP";
    /**
     * Set to "0" by insertProctorImageName. No method shown here changes it afterwards.
     */
    private static final String PROCTOR_IMAGEISUPLOAD = "PROCTOR_IMAGEISUPLOAD";


    //File Detail Table Columns
    private static final String CONTENTID = "CONTENTID";
    private static final String FILEPATH = "FILEPATH";
    /**
     * insertFileData replaces a null, empty or "0" length with "1" before storing it.
     * updateFileData writes its argument unchanged.
     */
    private static final String FILE_LENGTH = "FILE_LENGTH";
    private static final String FILE_NAME = "FILE_NAME";
    /**
     * A text flag: insertFileData stores "false" and updateFileDownloadStatus stores the caller's
     * value. selectFileData lists only rows whose value is exactly 'true'.
     */
    private static final String DOWNLOAD_STATUS = "DOWNLOAD_STATUS";
    private static final String FILE_LINK = "FILE_LINK";

    //Database Table Name
    private static final String TEST_QUESTION = "TEST_QUESTION";
    private static final String FILE_DETAIL = "FILE_DETAIL";
    private static final String TEST_PROCTORIMAGE = "TEST_PROCTORIMAGE";

    //Database Name
    private static final String DATABASE_NAME = "THINKEXAM.db";

    /**
     * Opens THINKEXAM.db with the default cursor factory at schema version 8. Raising that number
     * makes existing installs go through onUpgrade, which here drops all stored data.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, 8);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The column order in this statement does not matter to the readers, because they locate
        // columns by name with getColumnIndexOrThrow. A name left out here makes every reader
        // throw IllegalArgumentException on its first row.
        String CREATE_TABLE_TEST_QUESTION = "CREATE TABLE " + TEST_QUESTION + " (" + ID + " integer primary key, " + TEST_ID + " text," +
                QN_ID + " text," + QUESTION_TEXT + " text," + QUESTION_TEXT_H + " text," + OPT1 + " text," + OPT2 + " text," +
                OPT3 + " text," + OPT4 + " text," + OPT5 + " text," + OPT6 + " text," + OPT7 + " text," + OPT8 + " text," +
                OPT1_H + " text," + OPT2_H + " text," +
                OPT3_H + " text," + OPT4_H + " text," + OPT5_H + " text," + OPT6_H + " text," + OPT7_H + " text," + OPT8_H + " text," +
                CORRECT_ANSWER + " text," + ESSAY_ID + " text," + SUBJECT_NAME + " text," +
                SUBJECT_ID + " text," + TOPIC_NAME + " text," + TOPIC_ID + " text," + QUESTION_TYPE + " text," +
                RIGHT_MARKS + " text," + WRONG_MARKS + " text," + EASSY_DETAILS + " text,"+EASSY_DETAILS_H + " text," + STUDENT_ANSWER_RESPONSE + " text," +
                OPTB1 + " text," + OPTB2 + " text," +
                OPTB3 + " text," + OPTB4 + " text," + OPTB5 + " text," + OPTB6 + " text," + OPTB7 + " text," + OPTB8 + " text," +
                OPTB1_H + " text," + OPTB2_H + " text," +
                OPTB3_H + " text," + OPTB4_H + " text," + OPTB5_H + " text," + OPTB6_H + " text," + OPTB7_H + " text," + OPTB8_H + " text," +
                QN_TIME_TAKEN + " text," + QN_REVIEW_MARK + " text," +
                STUDENT_EMAILID + " text," + IS_IMAGE_TYPE + " text," + SUBJECTIVE_ANS_BASE64 + " text," + imgFileName + " text," + QUESTION_TIME + " text)";

        // CONTENTID is not declared UNIQUE. insertFileData prevents duplicate content ids itself
        // by counting matching rows before it inserts.
        String CREATE_TABLE_FILE_DETAIL = "CREATE TABLE " + FILE_DETAIL + "(" + ID + " integer primary key, " + CONTENTID + " text," +
                FILEPATH + " text," + FILE_LENGTH + " text," + FILE_NAME + " text," + DOWNLOAD_STATUS + " text," + FILE_LINK + " text)";

        // ID is an integer primary key in all three tables, so SQLite assigns it whenever an
        // insert omits it, as every insert here does.
        String CREATE_TABLE_TEST_PROCTORIMAGE = "create table " + TEST_PROCTORIMAGE + " (" + ID + " integer primary key, " + TEST_ID + " text," + STUDENT_EMAILID + " text," +
                PROCTOR_IMAGEPATH + " text," + PROCTOR_S3SUFFIX + " text," + PROCTOR_FACECAPTURESTATUS + " text," + PROCTOR_CAPTURETIMESTAMP + " text," + PROCTOR_IMAGEISUPLOAD + " text)";


        // onCreate runs only when the database file does not yet exist. A table or column added
        // later reaches installed apps only if the version in the constructor is raised so that
        // onUpgrade rebuilds the schema.
        sqLiteDatabase.execSQL(CREATE_TABLE_TEST_QUESTION);
        sqLiteDatabase.execSQL(CREATE_TABLE_FILE_DETAIL);
        sqLiteDatabase.execSQL(CREATE_TABLE_TEST_PROCTORIMAGE);
    }

    /**
     * Both version numbers are ignored, so every upgrade, from any old version, goes through the
     * same path.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // DROP TABLE IF EXISTS lets the upgrade run even when a table is missing. Dropping
        // discards every stored question, file record and proctor capture before onCreate builds
        // empty tables again.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TEST_QUESTION);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + FILE_DETAIL);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TEST_PROCTORIMAGE);
        onCreate(sqLiteDatabase);
    }

    /**
     * This method is used to insert a question into sqlite
     */
    public void insertTestData(String testId, String qnId, String questionText, String opt1, String opt2,
                               String opt3, String opt4, String opt5, String opt6, String opt7, String opt8,
                               String correctAnswer, String essayId, String subjectName, String subjectId,
                               String topicName, String topicId, String questionType, String rightMarks,
                               String wrongMarks, String eassyDetails, String studentAnswerResponse, String optB1,
                               String optB2, String optB3, String optB4, String optB5, String optB6, String optB7,
                               String optB8, String qnTimeTaken, String qnReviewMark, String studentEmailId, String isImageType,
                               String subjectiveAnsBase64,String imageFileName,String questionTime) {

        // The _H columns are left out of the insert, so getAllTestData_H shows the base texts for
        // this row until updateTestData_Regional stores non-blank values.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TEST_ID, testId);
        contentValues.put(QN_ID, qnId);
        contentValues.put(QUESTION_TEXT, questionText);
        contentValues.put(OPT1, opt1);
        contentValues.put(OPT2, opt2);
        contentValues.put(OPT3, opt3);
        contentValues.put(OPT4, opt4);
        contentValues.put(OPT5, opt5);
        contentValues.put(OPT6, opt6);
        contentValues.put(OPT7, opt7);
        contentValues.put(OPT8, opt8);
        contentValues.put(CORRECT_ANSWER, correctAnswer);
        contentValues.put(ESSAY_ID, essayId);
        contentValues.put(SUBJECT_NAME, subjectName);
        contentValues.put(SUBJECT_ID, subjectId);
        contentValues.put(TOPIC_NAME, topicName);
        contentValues.put(TOPIC_ID, topicId);
        contentValues.put(QUESTION_TYPE, questionType);
        contentValues.put(RIGHT_MARKS, rightMarks);
        contentValues.put(WRONG_MARKS, wrongMarks);
        contentValues.put(EASSY_DETAILS, eassyDetails);
        contentValues.put(STUDENT_ANSWER_RESPONSE, studentAnswerResponse);
        contentValues.put(OPTB1, optB1);
        contentValues.put(OPTB2, optB2);
        contentValues.put(OPTB3, optB3);
        contentValues.put(OPTB4, optB4);
        contentValues.put(OPTB5, optB5);
        contentValues.put(OPTB6, optB6);
        contentValues.put(OPTB7, optB7);
        contentValues.put(OPTB8, optB8);
        contentValues.put(QN_TIME_TAKEN, qnTimeTaken);
        contentValues.put(QN_REVIEW_MARK, qnReviewMark);
        contentValues.put(STUDENT_EMAILID, studentEmailId);
        contentValues.put(IS_IMAGE_TYPE, isImageType);
        contentValues.put(SUBJECTIVE_ANS_BASE64, subjectiveAnsBase64);
        contentValues.put(imgFileName, imageFileName);
        contentValues.put(QUESTION_TIME, questionTime);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure. That result is dropped
        // here, so callers learn the ID only by reading the row back, for example through
        // getAllTestData.
        db.insert(TEST_QUESTION, null, contentValues);
    }

    /**
     * Overwrites both the answer text and the file name of the row whose ID equals id. A null
     * argument stores NULL in its column, and an id that matches no row changes nothing.
     */
    public void updateTestDataSubjectiveAns(String id, String subjectiveAnsBase64,String imageFileName) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(SUBJECTIVE_ANS_BASE64, subjectiveAnsBase64);
        contentValues.put(imgFileName, imageFileName);
        db.update(TEST_QUESTION, contentValues, ID + " = ? ",
                new String[]{id});
    }

    /**
     * Stores the subjective answer (Base64) and file name of the question row in data.
     */
    public void updateSubjectiveAnswer(QuestionObject data) {
        // getID_PRIMARY must hold the ID a reader returned for this row, because the update
        // matches on the primary key and not on QN_ID.
        updateTestDataSubjectiveAns(data.getID_PRIMARY(), data.getSUBJECTIVE_ANS_BASE64(), data.getImgFileName());
    }

    /**
     * This method is used to fetch all question data of a test for a student
     *
     * @return ArrayList<QuestionObject>
     */
    public ArrayList<QuestionObject> getAllTestData(String testId, String EMAILID) {
        // The query has no ORDER BY, so rows come back in the order SQLite returns them. When no
        // row matches both the test and the email, the result is an empty list, not null.
        ArrayList<QuestionObject> templist = new ArrayList<QuestionObject>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
                String queryString = "select * from " + TEST_QUESTION + " where " + TEST_ID + " = ? AND " + STUDENT_EMAILID + " = ?";
                // String.valueOf turns a null testId or EMAILID into the text "null". A null
                // argument therefore matches only rows that hold that literal.
                cursor = db.rawQuery(queryString, new String[]{String.valueOf(testId), String.valueOf(EMAILID)});

                // On an empty cursor moveToFirst leaves the position after the last row.
                // isAfterLast is then true at once and the loop body does not run.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    QuestionObject tempmodel = new QuestionObject();
                    // ID comes back as a string, the form that updateTestData and the other row
                    // updates expect as their id argument.
                    tempmodel.setID_PRIMARY(cursor.getString(cursor.getColumnIndexOrThrow(ID)));
                    tempmodel.setTEST_ID(cursor.getString(cursor.getColumnIndexOrThrow(TEST_ID)));
                    tempmodel.setQN_ID(cursor.getString(cursor.getColumnIndexOrThrow(QN_ID)));
                    tempmodel.setQUESTION_TEXT(cursor.getString(cursor.getColumnIndexOrThrow(QUESTION_TEXT)));
                    tempmodel.setOPT1(cursor.getString(cursor.getColumnIndexOrThrow(OPT1)));
                    tempmodel.setOPT2(cursor.getString(cursor.getColumnIndexOrThrow(OPT2)));
                    tempmodel.setOPT3(cursor.getString(cursor.getColumnIndexOrThrow(OPT3)));
                    tempmodel.setOPT4(cursor.getString(cursor.getColumnIndexOrThrow(OPT4)));
                    tempmodel.setOPT5(cursor.getString(cursor.getColumnIndexOrThrow(OPT5)));
                    tempmodel.setOPT6(cursor.getString(cursor.getColumnIndexOrThrow(OPT6)));
                    tempmodel.setOPT7(cursor.getString(cursor.getColumnIndexOrThrow(OPT7)));
                    tempmodel.setOPT8(cursor.getString(cursor.getColumnIndexOrThrow(OPT8)));
                    tempmodel.setCORRECT_ANSWER(cursor.getString(cursor.getColumnIndexOrThrow(CORRECT_ANSWER)));
                    tempmodel.setESSAY_ID(cursor.getString(cursor.getColumnIndexOrThrow(ESSAY_ID)));
                    tempmodel.setSUBJECT_NAME(cursor.getString(cursor.getColumnIndexOrThrow(SUBJECT_NAME)));
                    tempmodel.setSUBJECT_ID(cursor.getString(cursor.getColumnIndexOrThrow(SUBJECT_ID)));
                    tempmodel.setTOPIC_NAME(cursor.getString(cursor.getColumnIndexOrThrow(TOPIC_NAME)));
                    tempmodel.setTOPIC_ID(cursor.getString(cursor.getColumnIndexOrThrow(TOPIC_ID)));
                    tempmodel.setQUESTION_TYPE(cursor.getString(cursor.getColumnIndexOrThrow(QUESTION_TYPE)));
                    tempmodel.setRIGHT_MARKS(cursor.getString(cursor.getColumnIndexOrThrow(RIGHT_MARKS)));
                    tempmodel.setWRONG_MARKS(cursor.getString(cursor.getColumnIndexOrThrow(WRONG_MARKS)));
                    tempmodel.setEASSY_DETAILS(cursor.getString(cursor.getColumnIndexOrThrow(EASSY_DETAILS)));
                    tempmodel.setSTUDENT_ANSWER_RESPONSE(cursor.getString(cursor.getColumnIndexOrThrow(STUDENT_ANSWER_RESPONSE)));
                    tempmodel.setOPTB1(cursor.getString(cursor.getColumnIndexOrThrow(OPTB1)));
                    tempmodel.setOPTB2(cursor.getString(cursor.getColumnIndexOrThrow(OPTB2)));
                    tempmodel.setOPTB3(cursor.getString(cursor.getColumnIndexOrThrow(OPTB3)));
                    tempmodel.setOPTB4(cursor.getString(cursor.getColumnIndexOrThrow(OPTB4)));
                    tempmodel.setOPTB5(cursor.getString(cursor.getColumnIndexOrThrow(OPTB5)));
                    tempmodel.setOPTB6(cursor.getString(cursor.getColumnIndexOrThrow(OPTB6)));
                    tempmodel.setOPTB7(cursor.getString(cursor.getColumnIndexOrThrow(OPTB7)));
                    tempmodel.setOPTB8(cursor.getString(cursor.getColumnIndexOrThrow(OPTB8)));
                    tempmodel.setQN_TIME_TAKEN(cursor.getString(cursor.getColumnIndexOrThrow(QN_TIME_TAKEN)));
                    tempmodel.setQN_REVIEW_MARK(cursor.getString(cursor.getColumnIndexOrThrow(QN_REVIEW_MARK)));
                    tempmodel.setSTUDENT_EMAILID(cursor.getString(cursor.getColumnIndexOrThrow(STUDENT_EMAILID)));
                    tempmodel.setIS_IMAGE_TYPE(cursor.getString(cursor.getColumnIndexOrThrow(IS_IMAGE_TYPE)));
                    tempmodel.setSUBJECTIVE_ANS_BASE64(cursor.getString(cursor.getColumnIndexOrThrow(SUBJECTIVE_ANS_BASE64)));
                    tempmodel.setImgFileName(cursor.getString(cursor.getColumnIndexOrThrow(imgFileName)));
                    tempmodel.setQUESTION_TIME(cursor.getString(cursor.getColumnIndexOrThrow(QUESTION_TIME)));
                    templist.add(tempmodel);
                    cursor.moveToNext();
                }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return templist;
    }

    /**
     * Fetches the questions of one subject and question type within a test, e.g. the type "10"
     * (subjective) questions of subject "12" in test 345. The values are matched exactly against
     * SUBJECT_ID, TEST_ID and QUESTION_TYPE; an empty list means no such rows.
     *
     * @return ArrayList<QuestionObject>
     */
    public ArrayList<QuestionObject> getAllSubjectTest(String subjectId, int testId, String questionType) {
        ArrayList<QuestionObject> templist = new ArrayList<QuestionObject>();
        SQLiteDatabase db = this.getReadableDatabase();
        String queryString = "select * from " + TEST_QUESTION + " where " + SUBJECT_ID + " = ? AND " + TEST_ID + " = ? AND " + QUESTION_TYPE + " = ?";
        // try-with-resources closes the cursor on every exit. The int testId becomes text, so 345
        // is compared as "345" against the TEXT column. No email filter applies, so rows of the
        // same test stored under different emails are all returned.
        try (Cursor cursor = db.rawQuery(queryString, new String[]{String.valueOf(subjectId), String.valueOf(testId), String.valueOf(questionType)})) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                QuestionObject tempmodel = new QuestionObject();
                tempmodel.setID_PRIMARY(cursor.getString(cursor.getColumnIndexOrThrow(ID)));
                tempmodel.setTEST_ID(cursor.getString(cursor.getColumnIndexOrThrow(TEST_ID)));
                tempmodel.setQN_ID(cursor.getString(cursor.getColumnIndexOrThrow(QN_ID)));
                tempmodel.setQUESTION_TEXT(cursor.getString(cursor.getColumnIndexOrThrow(QUESTION_TEXT)));
                tempmodel.setOPT1(cursor.getString(cursor.getColumnIndexOrThrow(OPT1)));
                tempmodel.setOPT2(cursor.getString(cursor.getColumnIndexOrThrow(OPT2)));
                tempmodel.setOPT3(cursor.getString(cursor.getColumnIndexOrThrow(OPT3)));
                tempmodel.setOPT4(cursor.getString(cursor.getColumnIndexOrThrow(OPT4)));
                tempmodel.setOPT5(cursor.getString(cursor.getColumnIndexOrThrow(OPT5)));
                tempmodel.setOPT6(cursor.getString(cursor.getColumnIndexOrThrow(OPT6)));
                tempmodel.setOPT7(cursor.getString(cursor.getColumnIndexOrThrow(OPT7)));
                tempmodel.setOPT8(cursor.getString(cursor.getColumnIndexOrThrow(OPT8)));
                tempmodel.setCORRECT_ANSWER(cursor.getString(cursor.getColumnIndexOrThrow(CORRECT_ANSWER)));
                tempmodel.setESSAY_ID(cursor.getString(cursor.getColumnIndexOrThrow(ESSAY_ID)));
                tempmodel.setSUBJECT_NAME(cursor.getString(cursor.getColumnIndexOrThrow(SUBJECT_NAME)));
                tempmodel.setSUBJECT_ID(cursor.getString(cursor.getColumnIndexOrThrow(SUBJECT_ID)));
                tempmodel.setTOPIC_NAME(cursor.getString(cursor.getColumnIndexOrThrow(TOPIC_NAME)));
                tempmodel.setTOPIC_ID(cursor.getString(cursor.getColumnIndexOrThrow(TOPIC_ID)));
                tempmodel.setQUESTION_TYPE(cursor.getString(cursor.getColumnIndexOrThrow(QUESTION_TYPE)));
                tempmodel.setRIGHT_MARKS(cursor.getString(cursor.getColumnIndexOrThrow(RIGHT_MARKS)));
                tempmodel.setWRONG_MARKS(cursor.getString(cursor.getColumnIndexOrThrow(WRONG_MARKS)));
                tempmodel.setEASSY_DETAILS(cursor.getString(cursor.getColumnIndexOrThrow(EASSY_DETAILS)));
                tempmodel.setSTUDENT_ANSWER_RESPONSE(cursor.getString(cursor.getColumnIndexOrThrow(STUDENT_ANSWER_RESPONSE)));
                tempmodel.setOPTB1(cursor.getString(cursor.getColumnIndexOrThrow(OPTB1)));
                tempmodel.setOPTB2(cursor.getString(cursor.getColumnIndexOrThrow(OPTB2)));
                tempmodel.setOPTB3(cursor.getString(cursor.getColumnIndexOrThrow(OPTB3)));
                tempmodel.setOPTB4(cursor.getString(cursor.getColumnIndexOrThrow(OPTB4)));
                tempmodel.setOPTB5(cursor.getString(cursor.getColumnIndexOrThrow(OPTB5)));
                tempmodel.setOPTB6(cursor.getString(cursor.getColumnIndexOrThrow(OPTB6)));
                tempmodel.setOPTB7(cursor.getString(cursor.getColumnIndexOrThrow(OPTB7)));
                tempmodel.setOPTB8(cursor.getString(cursor.getColumnIndexOrThrow(OPTB8)));
                tempmodel.setQN_TIME_TAKEN(cursor.getString(cursor.getColumnIndexOrThrow(QN_TIME_TAKEN)));
                tempmodel.setQN_REVIEW_MARK(cursor.getString(cursor.getColumnIndexOrThrow(QN_REVIEW_MARK)));
                tempmodel.setSTUDENT_EMAILID(cursor.getString(cursor.getColumnIndexOrThrow(STUDENT_EMAILID)));
                tempmodel.setIS_IMAGE_TYPE(cursor.getString(cursor.getColumnIndexOrThrow(IS_IMAGE_TYPE)));
                tempmodel.setSUBJECTIVE_ANS_BASE64(cursor.getString(cursor.getColumnIndexOrThrow(SUBJECTIVE_ANS_BASE64)));
                tempmodel.setImgFileName(cursor.getString(cursor.getColumnIndexOrThrow(imgFileName)));
                tempmodel.setQUESTION_TIME(cursor.getString(cursor.getColumnIndexOrThrow(QUESTION_TIME)));
                templist.add(tempmodel);
                cursor.moveToNext();
            }
        }
        return templist;
    }

    /**
     * Fetches all question data of a test for a student, preferring the regional (_H) texts where present
     */
    public ArrayList<QuestionObject> getAllTestData_H(String testId,String EMAILID) {
    // Filters on the same test and email pair as getAllTestData. Columns without an _H twin are
    // copied as stored, and the others go through the fallback below.
    ArrayList<QuestionObject> templist = new ArrayList<QuestionObject>();
    SQLiteDatabase db = this.getReadableDatabase();
    String queryString = "select * from " + TEST_QUESTION +" where "+ TEST_ID + " = ? AND "+ STUDENT_EMAILID + " = ?";

    Cursor cursor = db.rawQuery(queryString, new String[]{String.valueOf(testId), String.valueOf(EMAILID)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
        QuestionObject tempmodel = new QuestionObject();
        tempmodel.setID_PRIMARY(cursor.getString(cursor.getColumnIndexOrThrow(ID)));
        tempmodel.setTEST_ID(cursor.getString(cursor.getColumnIndexOrThrow(TEST_ID)));
        tempmodel.setQN_ID(cursor.getString(cursor.getColumnIndexOrThrow(QN_ID)));

        // The _H value is used only when it is non-null and not blank after trim. For example, an
        // OPT1_H of "  " falls back to OPT1, while "B" replaces it. The null test comes first
        // because calling trim on null would throw.
        if(cursor.getString(cursor.getColumnIndexOrThrow(QUESTION_TEXT_H))==null || TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(QUESTION_TEXT_H)).trim()))
        {
            tempmodel.setQUESTION_TEXT(cursor.getString(cursor.getColumnIndexOrThrow(QUESTION_TEXT)));
        }else{
            tempmodel.setQUESTION_TEXT(cursor.getString(cursor.getColumnIndexOrThrow(QUESTION_TEXT_H)));
        }

        if(cursor.getString(cursor.getColumnIndexOrThrow(OPT1_H))==null || TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(OPT1_H)).trim()))
        {
            tempmodel.setOPT1(cursor.getString(cursor.getColumnIndexOrThrow(OPT1)));
        }else{
            tempmodel.setOPT1(cursor.getString(cursor.getColumnIndexOrThrow(OPT1_H)));
        }

        if(cursor.getString(cursor.getColumnIndexOrThrow(OPT2_H))==null || TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(OPT2_H)).trim()))
        {
            tempmodel.setOPT2(cursor.getString(cursor.getColumnIndexOrThrow(OPT2)));
        }else{
            tempmodel.setOPT2(cursor.getString(cursor.getColumnIndexOrThrow(OPT2_H)));
        }
        if(cursor.getString(cursor.getColumnIndexOrThrow(OPT3_H))==null || TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(OPT3_H)).trim()))
        {
            tempmodel.setOPT3(cursor.getString(cursor.getColumnIndexOrThrow(OPT3)));
        }else{
            tempmodel.setOPT3(cursor.getString(cursor.getColumnIndexOrThrow(OPT3_H)));
        }
        if(cursor.getString(cursor.getColumnIndexOrThrow(OPT4_H))==null || TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(OPT4_H)).trim()))
        {
            tempmodel.setOPT4(cursor.getString(cursor.getColumnIndexOrThrow(OPT4)));
        }else{
            tempmodel.setOPT4(cursor.getString(cursor.getColumnIndexOrThrow(OPT4_H)));
        }
        if(cursor.getString(cursor.getColumnIndexOrThrow(OPT5_H))==null || TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(OPT5_H)).trim()))
        {
            tempmodel.setOPT5(cursor.getString(cursor.getColumnIndexOrThrow(OPT5)));
        }else{
            tempmodel.setOPT5(cursor.getString(cursor.getColumnIndexOrThrow(OPT5_H)));
        }
        if(cursor.getString(cursor.getColumnIndexOrThrow(OPT6_H))==null || TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(OPT6_H)).trim()))
        {
            tempmodel.setOPT6(cursor.getString(cursor.getColumnIndexOrThrow(OPT6)));
        }else{
            tempmodel.setOPT6(cursor.getString(cursor.getColumnIndexOrThrow(OPT6_H)));
        }
        if(cursor.getString(cursor.getColumnIndexOrThrow(OPT7_H))==null || TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(OPT7_H)).trim()))
        {
            tempmodel.setOPT7(cursor.getString(cursor.getColumnIndexOrThrow(OPT7)));
        }else{
            tempmodel.setOPT7(cursor.getString(cursor.getColumnIndexOrThrow(OPT7_H)));
        }
        if(cursor.getString(cursor.getColumnIndexOrThrow(OPT8_H))==null || TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(OPT8_H)).trim()))
        {
            tempmodel.setOPT8(cursor.getString(cursor.getColumnIndexOrThrow(OPT8)));
        }else{
            tempmodel.setOPT8(cursor.getString(cursor.getColumnIndexOrThrow(OPT8_H)));
        }

        // The correct answer, essay, subject and topic ids, type and marks have no _H twin. The
        // same values are returned whichever reader is used.
        tempmodel.setCORRECT_ANSWER(cursor.getString(cursor.getColumnIndexOrThrow(CORRECT_ANSWER)));
        tempmodel.setESSAY_ID(cursor.getString(cursor.getColumnIndexOrThrow(ESSAY_ID)));
        tempmodel.setSUBJECT_NAME(cursor.getString(cursor.getColumnIndexOrThrow(SUBJECT_NAME)));
        tempmodel.setSUBJECT_ID(cursor.getString(cursor.getColumnIndexOrThrow(SUBJECT_ID)));
        tempmodel.setTOPIC_NAME(cursor.getString(cursor.getColumnIndexOrThrow(TOPIC_NAME)));
        tempmodel.setTOPIC_ID(cursor.getString(cursor.getColumnIndexOrThrow(TOPIC_ID)));
        tempmodel.setQUESTION_TYPE(cursor.getString(cursor.getColumnIndexOrThrow(QUESTION_TYPE)));
        tempmodel.setRIGHT_MARKS(cursor.getString(cursor.getColumnIndexOrThrow(RIGHT_MARKS)));
        tempmodel.setWRONG_MARKS(cursor.getString(cursor.getColumnIndexOrThrow(WRONG_MARKS)));

        // The essay text follows the same rule: EASSY_DETAILS_H when it is non-blank, otherwise
        // EASSY_DETAILS.
        if(cursor.getString(cursor.getColumnIndexOrThrow(EASSY_DETAILS_H))==null || TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(EASSY_DETAILS_H)).trim()))
        {
            tempmodel.setEASSY_DETAILS(cursor.getString(cursor.getColumnIndexOrThrow(EASSY_DETAILS)));
        }else{
            tempmodel.setEASSY_DETAILS(cursor.getString(cursor.getColumnIndexOrThrow(EASSY_DETAILS_H)));
        }

        // The student's answer is shared between both languages, so switching readers keeps the
        // response already recorded.
        tempmodel.setSTUDENT_ANSWER_RESPONSE(cursor.getString(cursor.getColumnIndexOrThrow(STUDENT_ANSWER_RESPONSE)));

        // OPTB1 to OPTB8 use the same null-or-blank fallback as OPT1 to OPT8. Each slot is decided
        // separately, so one question can mix base and _H option texts.
        if(cursor.getString(cursor.getColumnIndexOrThrow(OPTB1_H))==null || TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(OPTB1_H)).trim()))
        {
            tempmodel.setOPTB1(cursor.getString(cursor.getColumnIndexOrThrow(OPTB1)));
        }else{
            tempmodel.setOPTB1(cursor.getString(cursor.getColumnIndexOrThrow(OPTB1_H)));
        }
        if(cursor.getString(cursor.getColumnIndexOrThrow(OPTB2_H))==null || TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(OPTB2_H)).trim()))
        {
            tempmodel.setOPTB2(cursor.getString(cursor.getColumnIndexOrThrow(OPTB2)));
        }else{
            tempmodel.setOPTB2(cursor.getString(cursor.getColumnIndexOrThrow(OPTB2_H)));
        }
        if(cursor.getString(cursor.getColumnIndexOrThrow(OPTB3_H))==null || TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(OPTB3_H)).trim()))
        {
            tempmodel.setOPTB3(cursor.getString(cursor.getColumnIndexOrThrow(OPTB3)));
        }else{
            tempmodel.setOPTB3(cursor.getString(cursor.getColumnIndexOrThrow(OPTB3_H)));
        }

        if(cursor.getString(cursor.getColumnIndexOrThrow(OPTB4_H))==null || TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(OPTB4_H)).trim()))
        {
            tempmodel.setOPTB4(cursor.getString(cursor.getColumnIndexOrThrow(OPTB4)));
        }else{
            tempmodel.setOPTB4(cursor.getString(cursor.getColumnIndexOrThrow(OPTB4_H)));
        }

        if(cursor.getString(cursor.getColumnIndexOrThrow(OPTB5_H))==null || TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(OPTB5_H)).trim()))
        {
            tempmodel.setOPTB5(cursor.getString(cursor.getColumnIndexOrThrow(OPTB5)));
        }else{
            tempmodel.setOPTB5(cursor.getString(cursor.getColumnIndexOrThrow(OPTB5_H)));
        }

        if(cursor.getString(cursor.getColumnIndexOrThrow(OPTB6_H))==null || TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(OPTB6_H)).trim()))
        {
            tempmodel.setOPTB6(cursor.getString(cursor.getColumnIndexOrThrow(OPTB6)));
        }else{
            tempmodel.setOPTB6(cursor.getString(cursor.getColumnIndexOrThrow(OPTB6_H)));
        }

        if(cursor.getString(cursor.getColumnIndexOrThrow(OPTB7_H))==null || TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(OPTB7_H)).trim()))
        {
            tempmodel.setOPTB7(cursor.getString(cursor.getColumnIndexOrThrow(OPTB7)));
        }else{
            tempmodel.setOPTB7(cursor.getString(cursor.getColumnIndexOrThrow(OPTB7_H)));
        }

        if(cursor.getString(cursor.getColumnIndexOrThrow(OPTB8_H))==null || TextUtils.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(OPTB8_H)).trim()))
        {
            tempmodel.setOPTB8(cursor.getString(cursor.getColumnIndexOrThrow(OPTB8)));
        }else{
            tempmodel.setOPTB8(cursor.getString(cursor.getColumnIndexOrThrow(OPTB8_H)));
        }

        // Time taken, review mark, email, image flag and the subjective answer are copied
        // unchanged, as in getAllTestData.
        tempmodel.setQN_TIME_TAKEN(cursor.getString(cursor.getColumnIndexOrThrow(QN_TIME_TAKEN)));
        tempmodel.setQN_REVIEW_MARK(cursor.getString(cursor.getColumnIndexOrThrow(QN_REVIEW_MARK)));
        tempmodel.setSTUDENT_EMAILID(cursor.getString(cursor.getColumnIndexOrThrow(STUDENT_EMAILID)));
        tempmodel.setIS_IMAGE_TYPE(cursor.getString(cursor.getColumnIndexOrThrow(IS_IMAGE_TYPE)));
        tempmodel.setSUBJECTIVE_ANS_BASE64(cursor.getString(cursor.getColumnIndexOrThrow(SUBJECTIVE_ANS_BASE64)));
        tempmodel.setImgFileName(cursor.getString(cursor.getColumnIndexOrThrow(imgFileName)));
        tempmodel.setQUESTION_TIME(cursor.getString(cursor.getColumnIndexOrThrow(QUESTION_TIME)));
        templist.add(tempmodel);
        cursor.moveToNext();
    }
    cursor.close();
    return templist;
}

    /**
     * This method is used to fetch a single row of question data
     */
    public QuestionObject getSingleTestData(String id) {
        // The object is created before the query and returned even when no row matches. A missing
        // id gives a QuestionObject whose fields were never set.
        QuestionObject tempmodel = new QuestionObject();
        SQLiteDatabase db = this.getReadableDatabase();
        String queryString = "select * from " + TEST_QUESTION + " where " + ID + " = ?";
        Cursor cursor = db.rawQuery(queryString, new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        // ID is the primary key, so at most one row matches and the loop body runs zero times or
        // once.
        while (!cursor.isAfterLast()) {
            tempmodel.setID_PRIMARY(cursor.getString(cursor.getColumnIndexOrThrow(ID)));
            tempmodel.setTEST_ID(cursor.getString(cursor.getColumnIndexOrThrow(TEST_ID)));
            tempmodel.setQN_ID(cursor.getString(cursor.getColumnIndexOrThrow(QN_ID)));
            tempmodel.setQUESTION_TEXT(cursor.getString(cursor.getColumnIndexOrThrow(QUESTION_TEXT)));
            tempmodel.setOPT1(cursor.getString(cursor.getColumnIndexOrThrow(OPT1)));
            tempmodel.setOPT2(cursor.getString(cursor.getColumnIndexOrThrow(OPT2)));
            tempmodel.setOPT3(cursor.getString(cursor.getColumnIndexOrThrow(OPT3)));
            tempmodel.setOPT4(cursor.getString(cursor.getColumnIndexOrThrow(OPT4)));
            tempmodel.setOPT5(cursor.getString(cursor.getColumnIndexOrThrow(OPT5)));
            tempmodel.setOPT6(cursor.getString(cursor.getColumnIndexOrThrow(OPT6)));
            tempmodel.setOPT7(cursor.getString(cursor.getColumnIndexOrThrow(OPT7)));
            tempmodel.setOPT8(cursor.getString(cursor.getColumnIndexOrThrow(OPT8)));
            tempmodel.setCORRECT_ANSWER(cursor.getString(cursor.getColumnIndexOrThrow(CORRECT_ANSWER)));
            tempmodel.setESSAY_ID(cursor.getString(cursor.getColumnIndexOrThrow(ESSAY_ID)));
            tempmodel.setSUBJECT_NAME(cursor.getString(cursor.getColumnIndexOrThrow(SUBJECT_NAME)));
            tempmodel.setSUBJECT_ID(cursor.getString(cursor.getColumnIndexOrThrow(SUBJECT_ID)));
            tempmodel.setTOPIC_NAME(cursor.getString(cursor.getColumnIndexOrThrow(TOPIC_NAME)));
            tempmodel.setTOPIC_ID(cursor.getString(cursor.getColumnIndexOrThrow(TOPIC_ID)));
            tempmodel.setQUESTION_TYPE(cursor.getString(cursor.getColumnIndexOrThrow(QUESTION_TYPE)));
            tempmodel.setRIGHT_MARKS(cursor.getString(cursor.getColumnIndexOrThrow(RIGHT_MARKS)));
            tempmodel.setWRONG_MARKS(cursor.getString(cursor.getColumnIndexOrThrow(WRONG_MARKS)));
            tempmodel.setEASSY_DETAILS(cursor.getString(cursor.getColumnIndexOrThrow(EASSY_DETAILS)));
            tempmodel.setSTUDENT_ANSWER_RESPONSE(cursor.getString(cursor.getColumnIndexOrThrow(STUDENT_ANSWER_RESPONSE)));
            tempmodel.setOPTB1(cursor.getString(cursor.getColumnIndexOrThrow(OPTB1)));
            tempmodel.setOPTB2(cursor.getString(cursor.getColumnIndexOrThrow(OPTB2)));
            tempmodel.setOPTB3(cursor.getString(cursor.getColumnIndexOrThrow(OPTB3)));
            tempmodel.setOPTB4(cursor.getString(cursor.getColumnIndexOrThrow(OPTB4)));
            tempmodel.setOPTB5(cursor.getString(cursor.getColumnIndexOrThrow(OPTB5)));
            tempmodel.setOPTB6(cursor.getString(cursor.getColumnIndexOrThrow(OPTB6)));
            tempmodel.setOPTB7(cursor.getString(cursor.getColumnIndexOrThrow(OPTB7)));
            tempmodel.setOPTB8(cursor.getString(cursor.getColumnIndexOrThrow(OPTB8)));
            tempmodel.setQN_TIME_TAKEN(cursor.getString(cursor.getColumnIndexOrThrow(QN_TIME_TAKEN)));
            tempmodel.setQN_REVIEW_MARK(cursor.getString(cursor.getColumnIndexOrThrow(QN_REVIEW_MARK)));
            tempmodel.setSTUDENT_EMAILID(cursor.getString(cursor.getColumnIndexOrThrow(STUDENT_EMAILID)));
            tempmodel.setIS_IMAGE_TYPE(cursor.getString(cursor.getColumnIndexOrThrow(IS_IMAGE_TYPE)));
            tempmodel.setSUBJECTIVE_ANS_BASE64(cursor.getString(cursor.getColumnIndexOrThrow(SUBJECTIVE_ANS_BASE64)));
            tempmodel.setImgFileName(cursor.getString(cursor.getColumnIndexOrThrow(imgFileName)));
            tempmodel.setQUESTION_TIME(cursor.getString(cursor.getColumnIndexOrThrow(QUESTION_TIME)));
            cursor.moveToNext();
        }
        cursor.close();
        return tempmodel;
    }


    /**
     * Returns an empty FileDetailPojo when no row has this contentId. If several rows share it,
     * the fields of the last row read are the ones returned.
     */
    public FileDetailPojo getSingleFileData(String contentId) {
        FileDetailPojo tempmodel = new FileDetailPojo();
        String queryString = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            queryString = "select * from " + FILE_DETAIL + " where " + CONTENTID + " = ?";
            Cursor cursor = db.rawQuery(queryString, new String[]{String.valueOf(contentId)});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                tempmodel.setStr_idPrimary(cursor.getString(cursor.getColumnIndexOrThrow(ID)));
                tempmodel.setStr_filePath(cursor.getString(cursor.getColumnIndexOrThrow(FILEPATH)));
                tempmodel.setStr_fileLength(cursor.getString(cursor.getColumnIndexOrThrow(FILE_LENGTH)));
                tempmodel.setStr_fileName(cursor.getString(cursor.getColumnIndexOrThrow(FILE_NAME)));
                // isDownload receives the DOWNLOAD_STATUS text: "false" as inserted, or whatever
                // updateFileDownloadStatus last stored.
                tempmodel.setIsDownload(cursor.getString(cursor.getColumnIndexOrThrow(DOWNLOAD_STATUS)));
                tempmodel.setStr_fileUrl(cursor.getString(cursor.getColumnIndexOrThrow(FILE_LINK)));
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempmodel;
    }

    /**
     * This method is used to update current time taken by student
     */
    public void updateQuestionTimeTakenData(String id, String qnTimeTaken) {
        // Replaces the stored time instead of adding to it, so any accumulation must be done
        // before this call. The getTotalTime methods read this value and sum it across rows.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(QN_TIME_TAKEN, qnTimeTaken);
        db.update(TEST_QUESTION, contentValues, ID + " = ? ",
                new String[]{id});
    }

    /**
     * Sets all eighteen _H columns of one question row in a single update. A null or blank
     * argument makes getAllTestData_H fall back to the matching base column for that slot.
     */
    public void updateTestData_Regional(String id, String questionTextH, String opt1H, String opt2H, String opt3H, String opt4H,
                                        String opt5H, String opt6H, String opt7H, String opt8H, String eassyDetailsH,
                                        String optB1H, String optB2H, String optB3H, String optB4H, String optB5H, String optB6H
            , String optB7H, String optB8H) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(QUESTION_TEXT_H, questionTextH);
        contentValues.put(OPT1_H, opt1H);
        contentValues.put(OPT2_H, opt2H);
        contentValues.put(OPT3_H, opt3H);
        contentValues.put(OPT4_H, opt4H);
        contentValues.put(OPT5_H, opt5H);
        contentValues.put(OPT6_H, opt6H);
        contentValues.put(OPT7_H, opt7H);
        contentValues.put(OPT8_H, opt8H);
        contentValues.put(EASSY_DETAILS_H, eassyDetailsH);
        contentValues.put(OPTB1_H, optB1H);
        contentValues.put(OPTB2_H, optB2H);
        contentValues.put(OPTB3_H, optB3H);
        contentValues.put(OPTB4_H, optB4H);
        contentValues.put(OPTB5_H, optB5H);
        contentValues.put(OPTB6_H, optB6H);
        contentValues.put(OPTB7_H, optB7H);
        contentValues.put(OPTB8_H, optB8H);
        db.update(TEST_QUESTION, contentValues, ID + " = ? ",
                new String[]{id});
    }


    /**
     * This method is used to update the student's answer response of a question
     */
    public void updateTestData(String id, String studentAnswerResponse) {
        // Only STUDENT_ANSWER_RESPONSE changes. The question texts, time taken and review mark of
        // the row are left as they were.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(STUDENT_ANSWER_RESPONSE, studentAnswerResponse);
        db.update(TEST_QUESTION, contentValues, ID + " = ? ",
                new String[]{id});
    }

    /**
     * This method is used to update current mark review status of a question
     */
    public void updateQuestionMarkReview(String id, String qnReviewMark) {
        // Stores the caller's text as given. The meaning of the review values is set by the
        // callers, not by this class.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(QN_REVIEW_MARK, qnReviewMark);
        db.update(TEST_QUESTION, contentValues, ID + " = ? ",
                new String[]{id});
    }

    /**
     * This method is used to delete all question data of a test for a student
     */
    public void deleteAllTestData(String testId,String testEmailId) {
        // Removes question rows only. Proctor captures for the same pair need
        // deleteAllTestProctorData, and file rows are not tied to a test at all.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TEST_QUESTION, TEST_ID + "=? AND "+STUDENT_EMAILID+"=?", new String[]{testId,testEmailId});
    }
    /**
     * Removes every capture for the test and email pair, so checkProctorImageExist returns 0 for
     * that pair afterwards.
     */
    public void deleteAllTestProctorData(String testId,String testEmailId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TEST_PROCTORIMAGE, TEST_ID + "=? AND "+STUDENT_EMAILID+"=?", new String[]{testId,testEmailId});
    }


    /**
     * This method is used to delete all question data stored for a student email
     */
    public void deleteAllTestsbyEmail(String testEmailId) {
        // Clears the question rows of every test stored under this email. TEST_PROCTORIMAGE and
        // FILE_DETAIL are left as they are.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TEST_QUESTION, STUDENT_EMAILID+"=?", new String[]{testEmailId});
    }

    /**
     * Deletes the metadata rows for the content id. The file at the stored FILEPATH is not touched
     * by this method.
     */
    public void deleteFileData(String contentId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(FILE_DETAIL, CONTENTID + " = ? ",
                new String[]{contentId});
    }

    /**
     * Inserts only when no FILE_DETAIL row has this contentId. A repeated call with the same id
     * changes nothing, even if the path, name or link differ, so an existing row has to be changed
     * through updateFileData or updateFileDownloadStatus.
     */
    public void insertFileData(String contentId, String filePath, String fileLength,
                               String fileName, String fileLink) {
        int rowCount = 0;
        // getRowsCount takes no bind arguments, so the id is built into the SQL text.
        // DatabaseUtils.sqlEscapeString wraps it in single quotes and doubles any quote inside it,
        // so an id such as a'b stays one literal.
        String queryString = "select * from " + FILE_DETAIL + " where " + CONTENTID + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(contentId));
        rowCount = getRowsCount(queryString);
        // Any existing row, even a single one, skips the insert entirely. Only a count of 0
        // reaches the insert.
        if (rowCount <= 0) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(CONTENTID, contentId);
            contentValues.put(FILEPATH, filePath);
            // New file records start as "false", so selectFileData leaves them out until
            // updateFileDownloadStatus stores "true".
            contentValues.put(DOWNLOAD_STATUS, "false");

            // A null, empty or "0" length is stored as "1". For example, "0" becomes "1", while
            // "2048" is kept as "2048".
            if (fileLength == null || TextUtils.isEmpty(fileLength)) {
                fileLength = "1";
            }else if (fileLength.equalsIgnoreCase("0")){
                fileLength = "1";
            }

            contentValues.put(FILE_LENGTH, fileLength);
            contentValues.put(FILE_NAME, fileName);
            contentValues.put(FILE_LINK, fileLink);
            db.insert(FILE_DETAIL, null, contentValues);
        }
    }

    /**
     * Each call adds a new row with no duplicate check, so captures for one test and email
     * accumulate. checkProctorImageExist counts them.
     */
    public void insertProctorImageName(String test_Id, String student_EmailId, String proctor_ImagePath,
                                       String proctor_s3suffix, String proctor_Face_Status, String proctor_ImageCaptureTimeStap) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(TEST_ID, test_Id);
        contentValues.put(STUDENT_EMAILID, student_EmailId);
        contentValues.put(PROCTOR_IMAGEPATH, proctor_ImagePath);
        contentValues.put(PROCTOR_S3SUFFIX, proctor_s3suffix);
        contentValues.put(PROCTOR_FACECAPTURESTATUS, proctor_Face_Status);
        contentValues.put(PROCTOR_CAPTURETIMESTAMP, proctor_ImageCaptureTimeStap);
        // Every new capture starts with the upload flag "0", whatever the caller passes in the
        // other arguments.
        contentValues.put(PROCTOR_IMAGEISUPLOAD, "0");
        db.insert(TEST_PROCTORIMAGE, null, contentValues);
    }

    /**
     * Returns a count, not a yes or no: 0 means no captures stored for the pair, and 3 means three
     * rows.
     */
    public int checkProctorImageExist(String test_ID, String STUDENT_EMAILID)
    {
        int cnt=0;
        // The parameter named STUDENT_EMAILID hides the column constant inside this method. The
        // query therefore names DBHelper.STUDENT_EMAILID to get the column name instead of the
        // email value.
        String countQuery = "select * from " + TEST_PROCTORIMAGE + " where " + TEST_ID + " = ? AND " + DBHelper.STUDENT_EMAILID + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(test_ID), String.valueOf(STUDENT_EMAILID)});
        // getCount runs the query to completion, so the whole matching set is read only to be
        // counted.
        cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    /**
     * Writes the length to every row with this contentId, without the null, empty or "0" to "1"
     * substitution that insertFileData applies.
     */
    public void updateFileData(String contentId, String fileLength) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FILE_LENGTH, fileLength);
        db.update(FILE_DETAIL, contentValues, CONTENTID + " = ? ", new String[]{contentId});
    }

    /**
     * The value is stored as given. Only the exact text "true" later makes the row appear in
     * selectFileData.
     */
    public void updateFileDownloadStatus(String contentId, String isDownload) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(DOWNLOAD_STATUS, isDownload);
        db.update(FILE_DETAIL, contentValues, CONTENTID + " = ? ", new String[]{contentId});
    }

    /**
     * Returns only records whose status is 'true'. Each object carries the ID, path, length and
     * name, while the link and download flag stay unset.
     */
    public ArrayList<FileDetailPojo> selectFileData() {
        ArrayList<FileDetailPojo> templist = new ArrayList<FileDetailPojo>();
        String queryString = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The comparison uses SQLite's default case-sensitive text matching, so a status
            // stored as "TRUE" or "True" is not selected.
            queryString = "select * from " + FILE_DETAIL + " where " + DOWNLOAD_STATUS + "= 'true'";
            Cursor cursor = db.rawQuery(queryString, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                FileDetailPojo tempmodel = new FileDetailPojo();
                tempmodel.setStr_idPrimary(cursor.getString(cursor.getColumnIndexOrThrow(ID)));
                tempmodel.setStr_filePath(cursor.getString(cursor.getColumnIndexOrThrow(FILEPATH)));
                tempmodel.setStr_fileLength(cursor.getString(cursor.getColumnIndexOrThrow(FILE_LENGTH)));
                tempmodel.setStr_fileName(cursor.getString(cursor.getColumnIndexOrThrow(FILE_NAME)));
                templist.add(tempmodel);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return templist;
    }

    /**
     * This method is used to get the total number of rows from SQLite
     * @return number of rows
     */
    public int getRowsCount(String query) {
        Integer num = 0;
        String countQuery = query;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        num = cursor.getCount();
        cursor.close();
        return num.intValue();
    }

    /**
     * This method is used to get the time taken by the student on a question
     * @return total time taken till now
     */
    public Integer getTotalTimeGivenByStudentViaQuestionId(String testId,String EMAILID,String id){
        // ID is unique, so the sum covers at most one row. It returns that row's QN_TIME_TAKEN as
        // an int, or 0 when the test, email and id do not all match the same row.
        int totalTime = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String queryString = "select * from " + TEST_QUESTION +" where "+ TEST_ID + " = ? AND "+ STUDENT_EMAILID + " = ?" + " AND "+ ID + " = ?";

        Cursor cursor = db.rawQuery(queryString, new String[]{String.valueOf(testId), String.valueOf(EMAILID), String.valueOf(id)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String tempStr = cursor.getString(cursor.getColumnIndexOrThrow(QN_TIME_TAKEN));
            // trim lets a value such as " 45 " parse as 45. Text that is not a whole number makes
            // parseInt throw NumberFormatException, and this method does not catch it.
            totalTime = totalTime + Integer.parseInt(tempStr.trim());
            cursor.moveToNext();
        }
        cursor.close();
        return totalTime;
    }

    /**
     * This method is used to get the total time by student via subject name
     *
     * @return total time taken by student till now
     */
    public Integer getTotalTimegivenbystudentviasubjectname(String testId,String EMAILID,String SUBJECTNAME)
{
    // Sums QN_TIME_TAKEN over every question of the subject in this test for this email. For
    // example, three rows holding "30", "45" and "0" return 75, and a subject with no rows returns
    // 0.
    SQLiteDatabase db = this.getReadableDatabase();
    String queryString = "select * from " + TEST_QUESTION +" where "+ TEST_ID + " = ? AND "+ STUDENT_EMAILID + " = ?" + " AND "+ SUBJECT_NAME + " = ?";
    Cursor cursor = db.rawQuery(queryString, new String[]{String.valueOf(testId), String.valueOf(EMAILID), String.valueOf(SUBJECTNAME)});
    cursor.moveToFirst();
    int totaltime = 0;
    while (!cursor.isAfterLast()) {
        String tempStr = cursor.getString(cursor.getColumnIndexOrThrow(QN_TIME_TAKEN));
        // Each value is trimmed and parsed like the per-question total, so one non-numeric row
        // stops the whole sum with NumberFormatException.
        totaltime = totaltime + Integer.parseInt(tempStr.trim());
        cursor.moveToNext();
    }
    cursor.close();
    return totaltime;
}

    /**
     * This method is used to get total time taken till now via giving subject name and topic name
     *
     * @return total time taken till now
     */
    public Integer getTotalTimegivenbystudentviasubjectnameTopicName(String testId,String EMAILID,String SUBJECTNAME,String TOPICNAME)
    {
        // Narrows the subject total to one topic by matching SUBJECT_NAME and TOPIC_NAME exactly.
        // Both names have to match the stored text, including case, for a row to count.
        SQLiteDatabase db = this.getReadableDatabase();
        String queryString = "select * from " + TEST_QUESTION +" where "+ TEST_ID + " = ? AND "+
                STUDENT_EMAILID + " = ?" + " AND "+ SUBJECT_NAME + " = ?" + " AND "+
                TOPIC_NAME + " = ?";
        Cursor cursor = db.rawQuery(queryString, new String[]{String.valueOf(testId), String.valueOf(EMAILID),
                String.valueOf(SUBJECTNAME), String.valueOf(TOPICNAME)});
        cursor.moveToFirst();
        int totaltime = 0;
        while (!cursor.isAfterLast()) {
            String tempStr = cursor.getString(cursor.getColumnIndexOrThrow(QN_TIME_TAKEN));
            // For example, topic rows holding "20" and " 15" add up to 35. With no matching rows
            // the loop does not run and the result is 0.
            totaltime = totaltime + Integer.parseInt(tempStr.trim());
            cursor.moveToNext();
        }
        cursor.close();
        return totaltime;
    }
}
