/*
 * These tests call the app's own Retrofit service interfaces directly, with no screens, against
 * the local portal server that TestPortal starts. setUp restores seed data and preferences before
 * each test. Each request body is built by Utils.getRequestDataString from a collection, an
 * operation and a JSON string. The tests then check the response objects' result strings
 * ("success", "error", "no_record"), status codes and details. Sessions live on the server. Before
 * deleteStudentSession, the logout tests save an access token in the ACCESS_TOKEN preference, and
 * the result depends on which session that token names.
 */
package com.ixnorex.thinkexam.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.ixnorex.thinkexam.interfaces.Services;
import com.ixnorex.thinkexam.pojos.CheckMobileNumberObject;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.LoginFacultyResponse;
import com.ixnorex.thinkexam.pojos.LoginResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import portal.PortalServer;

/**
 * Institute lookup, sign-in, force sign-in and logout through the app's own Retrofit services
 * against the portal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalAuthenticationTest {

    /**
     * The application context, used for requests and preferences.
     */
    private Context context;
    /**
     * Returned by TestPortal.use; it supplies the base URL that institute settings are compared
     * against.
     */
    private PortalServer portal;
    /**
     * The header-less service instance; TestPortal.use has already built its proxy against the
     * server's BaseURL.
     */
    private Services services;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        portal = TestPortal.use(context);
        // Taken once per test; ThinkSaasServices keeps its proxies for the whole JVM, so this
        // returns the same one.
        services = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeader(context);
    }

    /**
     * Wraps a JSON payload in the request envelope the screens send, naming the collection and the
     * operation.
     */
    private String request(String collection, String operation, String json) {
        return Utils.getRequestDataString(context, collection, operation, json);
    }

    /** The request the login screen sends for a student. */
    private String studentLogin(String email, String password, String deviceId) {
        // Student passwords go Base64-encoded; NO_WRAP keeps a trailing newline out of the JSON,
        // so "abc" becomes "YWJj".
        String encoded = new String(Base64.encode(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        return request("TEMbl", "checkLogin",
                "{\"email\":\"" + email + "\",\"password\":\"" + encoded + "\",\"deviceId\":\"" + deviceId + "\"}");
    }

    /**
     * Logout sends a placeholder payload; the session to end is the one in the ACCESS_TOKEN
     * preference.
     */
    private String logout() {
        return request("TEMbl", "deleteStudentSession", "{\"dummyData\":\"dummyData\"}");
    }

    @Test
    public void instituteLookupAnswersSettingsPointingBackAtThePortal() throws Exception {
        // Institute lookup goes through its own service instance, not the one in the services
        // field.
        InstituteUrlResponse institute = ThinkSaasServices.getInstance().getServiceInstanceWithOutHeaderForInstituteURL(context)
                .getinstituteurl(request("Authentication", "getPublicKeyByClient", "{\"ClientName\":\"demo\"}")).execute().body();

        assertEquals("1", institute.getStatus());
        assertEquals("demo01", institute.getClientId());
        assertEquals("1", institute.getSingleLogin());
        assertEquals("1", institute.getStudentReg());
        assertEquals("1", institute.getStudentModule().getDigitalMaterial());
        // The chat link and the file bucket point back at the test server, so later calls from the
        // app reach it.
        assertEquals(portal.getBaseUrl(), institute.getChatApiLink());
        assertEquals(portal.getBaseUrl() + "/files/", institute.getBucketURL());
        // The S3 bucket name is empty, not null.
        assertEquals("", institute.getConfiguration().getS3().getBucketName());
    }

    @Test
    public void unknownOrInactiveInstituteIsRefusedInTheAppsShapes() throws Exception {
        // A name the server does not know returns no key and no client id, rather than an error
        // result.
        InstituteUrlResponse unknown = services.getinstituteurl(
                request("Authentication", "getPublicKeyByClient", "{\"ClientName\":\"nowhere\"}")).execute().body();
        assertNull(unknown.getPUBLIC_KEY());
        assertNull(unknown.getClientId());

        InstituteUrlResponse inactive = services.getinstituteurl(
                request("Authentication", "getPublicKeyByClient", "{\"ClientName\":\"closed\"}")).execute().body();
        // A known but inactive institute answers with status "0".
        assertEquals("0", inactive.getStatus());
    }

    @Test
    public void studentSignsInByEmailOrEnrolmentNumber() throws Exception {
        // Signing in by email returns the student's details and a non-empty token.
        LoginResponse byEmail = services.getlogin(studentLogin("asha@example.com", "asha@123", "device-a")).execute().body();
        assertEquals("success", byEmail.getResult());
        assertEquals("S1001", byEmail.getUserDetail().getStudentId());
        assertEquals("Physics Foundation", byEmail.getUserDetail().getCourse());
        assertFalse(byEmail.getACCESS_TOKEN().isEmpty());

        // The login screen lower-cases what is typed; signing in again on the same device is allowed.
        LoginResponse byEnrolment = services.getlogin(studentLogin("en1001", "asha@123", "device-a")).execute().body();
        assertEquals("success", byEnrolment.getResult());
        // Each sign-in issues a new token, even on the same device.
        assertNotEquals(byEmail.getACCESS_TOKEN(), byEnrolment.getACCESS_TOKEN());
    }

    @Test
    public void wrongPasswordOrUnknownStudentIsRefused() throws Exception {
        // A wrong password gives "error" with a message and no token.
        LoginResponse wrong = services.getlogin(studentLogin("asha@example.com", "asha@124", "device-a")).execute().body();
        assertEquals("error", wrong.getResult());
        assertFalse(wrong.getError().getMsg().trim().isEmpty());
        assertNull(wrong.getACCESS_TOKEN());

        LoginResponse unknown = services.getlogin(studentLogin("nobody@example.com", "asha@123", "device-a")).execute().body();
        // An unknown student gives "no_record", with the message under no_record rather than
        // error.
        assertEquals("no_record", unknown.getResult());
        assertFalse(unknown.getNo_record().getMsg().trim().isEmpty());

        // A seeded inactive student is refused with "error", the same as a wrong password.
        LoginResponse inactive = services.getlogin(studentLogin("kiran@example.com", "kiran@123", "device-a")).execute().body();
        assertEquals("error", inactive.getResult());
    }

    @Test
    public void studentSignedInElsewhereGetsStatus2AndCanForceTheSignIn() throws Exception {
        // A student signed in on another device also gets "no_record", but with status "2", which
        // tells this case apart from an unknown student.
        LoginResponse elsewhere = services.getlogin(studentLogin("ravi@example.com", "ravi@123", "device-a")).execute().body();
        assertEquals("no_record", elsewhere.getResult());
        assertEquals("2", elsewhere.getStatus());

        // The forced sign-in sends the email and the encoded password, with no deviceId.
        String encoded = new String(Base64.encode("ravi@123".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        LoginResponse forced = services.getlogin(request("TEMbl", "logOutFromOtherDevice",
                "{\"email\":\"ravi@example.com\",\"password\":\"" + encoded + "\"}")).execute().body();
        assertEquals("success", forced.getResult());
        assertEquals("S1002", forced.getUserDetail().getStudentId());

        // The other device's session is gone: its token no longer works.
        AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", "seeded-session-ravi-other-device");
        // Logging out with the other device's old token shows whether that session still exists.
        CheckMobileNumberObject stale = services.deleteStudentSession(logout()).execute().body();
        assertEquals("error", stale.getResult());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        LoginResponse login = services.getlogin(studentLogin("asha@example.com", "asha@123", "device-a")).execute().body();
        // The token is saved so that logout acts on this session.
        AppPreferenceManager.getInstance(context).saveString("ACCESS_TOKEN", login.getACCESS_TOKEN());

        assertEquals("success", services.deleteStudentSession(logout()).execute().body().getResult());
        // Logging out twice with the same token gives "Session expired".
        CheckMobileNumberObject again = services.deleteStudentSession(logout()).execute().body();
        assertEquals("error", again.getResult());
        assertEquals("Session expired", again.getError().getMsg());

        // With the session ended the student may sign in from another device.
        LoginResponse otherDevice = services.getlogin(studentLogin("asha@example.com", "asha@123", "device-b")).execute().body();
        assertEquals("success", otherDevice.getResult());
    }

    @Test
    public void facultySignsInWithPlainPassword() throws Exception {
        // The mentor's password is sent as typed, without Base64; the email field here holds a
        // login name.
        LoginFacultyResponse faculty = services.getFacultyLogin(request("TEMbl", "checkMentorLogin",
                "{\"email\":\"neha\",\"password\":\"neha@123\"}")).execute().body();
        assertEquals("success", faculty.getResult());
        assertEquals("P2001", faculty.getProfileId());

        LoginFacultyResponse wrong = services.getFacultyLogin(request("TEMbl", "checkMentorLogin",
                "{\"email\":\"neha.sharma@example.com\",\"password\":\"neha@12\"}")).execute().body();
        assertEquals("error", wrong.getResult());
        assertFalse(wrong.getError().getMsg().isEmpty());
    }

    @Test
    public void configFileIsServed() throws Exception {
        // The config body arrives as a string and is parsed here; versionCode is a JSON string,
        // not a number.
        JSONObject config = new JSONObject(services.getJsonData().execute().body());
        assertEquals("46", config.getString("versionCode"));
        assertTrue(config.has("forceUpdate"));
    }
}
