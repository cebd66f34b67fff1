// Part of the stand-in for the exam portal server (see PortalServer).
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The signed-in student's dashboard: the test categories of the drawer, then the dashboard's
 * student detail, tests and bought and not-yet-bought packages (pojos.DrawerTestResponse and
 * pojos.DashBoard_Pojo). Both need a student session.
 */
public final class DashboardOperations {

    /** Members of a test record that are the portal's own, not the app's TestData. */
    private static final String[] TEST_INTERNALS = {"clientId", "courseIds", "instruction", "settings"};

    /** The institute's test categories, as categoryTest.data [{categoryId, categoryName}]. */
    @Op
    public JsonObject getCategoryAndNotification(Call call) {
        JsonObject student = student(call);
        if (student == null) {
            return Call.error("Only a student has a dashboard.");
        }
        JsonArray categories = new JsonArray();
        for (JsonObject category : call.store().where("testCategories", "clientId", Store.str(student, "clientId"))) {
            JsonObject item = new JsonObject();
            item.addProperty("categoryId", Store.str(category, "categoryId"));
            item.addProperty("categoryName", Store.str(category, "categoryName"));
            categories.add(item);
        }
        JsonObject categoryTest = new JsonObject();
        categoryTest.addProperty("result", categories.size() == 0 ? "no_record" : "success");
        categoryTest.add("data", categories);
        JsonObject answer = Call.success("success");
        answer.add("categoryTest", categoryTest);
        return answer;
    }

    /**
     * The student's name and picture, the published tests of the student's course or of a package
     * the student bought, the bought packages (with the purchase's receipt and status) and the
     * institute's other active packages.
     */
    @Op
    public JsonObject dashboardService(Call call) {
        JsonObject student = student(call);
        if (student == null) {
            return Call.error("Only a student has a dashboard.");
        }
        String clientId = Store.str(student, "clientId");
        String studentId = Store.str(student, "studentId");

        JsonArray bought = new JsonArray();
        JsonArray unBought = new JsonArray();
        JsonArray boughtTestIds = new JsonArray();
        for (JsonObject pack : call.store().where("packages", "clientId", clientId)) {
            if (!"1".equals(Store.str(pack, "status"))) {
                continue;
            }
            JsonObject purchase = purchase(call.store().where("purchases", "packageId", Store.str(pack, "packageId")), studentId);
            JsonObject item = withoutArrays(pack);
            if (purchase != null) {
                item.addProperty("receiptUrl", Store.str(purchase, "receiptUrl"));
                item.addProperty("status", Store.str(purchase, "status"));
                bought.add(item);
                boughtTestIds.addAll(pack.getAsJsonArray("testIds"));
            } else {
                unBought.add(item);
            }
        }

        JsonArray tests = new JsonArray();
        for (JsonObject test : call.store().where("tests", "clientId", clientId)) {
            boolean forCourse = Store.contains(test, "courseIds", Store.str(student, "courseId"));
            if ("1".equals(Store.str(test, "publish")) && (forCourse || boughtTestIds.contains(test.get("testId")))) {
                JsonObject item = Call.merge(new JsonObject(), test);
                for (String key : TEST_INTERNALS) {
                    item.remove(key);
                }
                for (String key : new String[]{"attemptedCount", "completedCount"}) {
                    if (!item.has(key)) {
                        item.addProperty(key, "0");
                    }
                }
                tests.add(item);
            }
        }

        JsonObject studentDetail = new JsonObject();
        studentDetail.addProperty("image", Store.str(student, "profilePic"));
        studentDetail.addProperty("name", Store.str(student, "name"));
        studentDetail.addProperty("studentId", studentId);

        JsonObject answer = Call.success("success");
        answer.add("studentDetail", studentDetail);
        answer.add("test", tests);
        answer.add("BoughtCourse", bought);
        answer.add("unBoughtCourse", unBought);
        return answer;
    }

    /** The student record of the caller's session, null for a faculty session. */
    static JsonObject student(Call call) {
        JsonObject session = call.session();
        if (!"student".equals(Store.str(session, "userType"))) {
            return null;
        }
        for (JsonObject student : call.store().where("students", "studentId", Store.str(session, "userId"))) {
            if (Store.str(student, "clientId").equals(Store.str(session, "clientId"))) {
                return student;
            }
        }
        return null;
    }

    private static JsonObject purchase(List<JsonObject> purchases, String studentId) {
        for (JsonObject purchase : purchases) {
            if (studentId.equals(Store.str(purchase, "studentId"))) {
                return purchase;
            }
        }
        return null;
    }

    /** A copy of the plain members of {@code record} (its id lists left out). */
    private static JsonObject withoutArrays(JsonObject record) {
        JsonObject copy = new JsonObject();
        for (String key : record.keySet()) {
            JsonElement value = record.get(key);
            if (value.isJsonPrimitive() && !key.equals("clientId")) {
                copy.add(key, value.deepCopy());
            }
        }
        return copy;
    }
}
