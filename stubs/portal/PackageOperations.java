// Part of the stand-in for the exam portal server (see PortalServer).
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Study material, packages and their contents, coupons, orders and the payment page's order
 * check, for a signed-in student. Records: "studyMaterial" (one per file, grouped into tabs by
 * "tab"), "packages", "purchases" (a student's bought packages, status "sold"), "packageContents"
 * (one per content item of a package, with its subject, topic and concept), "videoLinks" (the
 * downloadable versions of a hosted video), "coupons", "paymentGateways" (one per institute: its
 * gateway is active, isRazorPay, showPackage and "answer", what the gateway says of an order:
 * "unpaid" unless test code sets "paid") and "orders" (written by salePackage).
 */
public final class PackageOperations {

    private static final String SEED_DATE = "dd-MM-yyyy";

    /** Members of a material record that are the portal's own, not the app's. */
    private static final String[] MATERIAL_INTERNALS = {"clientId", "tab", "courseIds"};
    /** Members of a test record that are the portal's own, not the app's TestDetail. */
    private static final String[] TEST_INTERNALS = {"clientId", "courseIds", "instruction", "settings", "attachmentInstruction", "questionFile"};

    /**
     * The study material of the student's course and of the packages the student bought, one tab
     * per "tab" value in seed order: data [{name, data: [material]}].
     */
    @Op
    public JsonObject getDigitalMaterialData(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student has digital material.");
        }
        JsonArray bought = boughtIds(call, student, "materialIds");
        Map<String, JsonArray> tabs = new LinkedHashMap<>();
        for (JsonObject material : call.store().where("studyMaterial", "clientId", Store.str(student, "clientId"))) {
            boolean forCourse = Store.contains(material, "courseIds", Store.str(student, "courseId"));
            if (forCourse || bought.contains(material.get("document_id"))) {
                tabs.computeIfAbsent(Store.str(material, "tab"), key -> new JsonArray()).add(without(material, MATERIAL_INTERNALS));
            }
        }
        if (tabs.isEmpty()) {
            return Call.noRecord("No digital material yet.");
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> tab : tabs.entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", tab.getKey());
            entry.add("data", tab.getValue());
            data.add(entry);
        }
        JsonObject answer = Call.success("success");
        answer.add("data", data);
        return answer;
    }

    /**
     * The institute's active packages; those the student bought carry status "sold" with the
     * purchase's date, receipt and payment mode (BuyPackage puts them in "My Product").
     */
    @Op
    public JsonObject getPackageDetail(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student can buy a product.");
        }
        JsonArray data = new JsonArray();
        for (JsonObject pack : call.store().where("packages", "clientId", Store.str(student, "clientId"))) {
            if (!"1".equals(Store.str(pack, "status"))) {
                continue;
            }
            JsonObject item = plain(pack);
            JsonObject purchase = purchase(call, student, Store.str(pack, "packageId"));
            if (purchase != null) {
                item.addProperty("status", Store.str(purchase, "status"));
                item.addProperty("paymentDate", Store.str(purchase, "paymentDate"));
                item.addProperty("receiptUrl", Store.str(purchase, "receiptUrl"));
                item.addProperty("paymentMode", Store.str(purchase, "paymentMode"));
            }
            data.add(item);
        }
        if (data.size() == 0) {
            return Call.noRecord("No product is on sale.");
        }
        JsonObject answer = Call.success("success");
        answer.addProperty("showPackage", Store.str(gateway(call, student), "showPackage"));
        answer.add("data", data);
        return answer;
    }

    /**
     * A package's contents: subjects with their topics and concepts, the concepts of the whole
     * package, and the counts by kind. Contents of a package not bought come without their files.
     */
    @Op
    public JsonObject getProductDetail(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student can open a product.");
        }
        JsonObject pack = pack(call, student, call.str("productId"));
        if (pack == null) {
            return Call.error("No such product.");
        }
        boolean sold = purchase(call, student, Store.str(pack, "packageId")) != null;
        Map<String, JsonObject> subjects = new LinkedHashMap<>();
        Map<String, JsonObject> topics = new LinkedHashMap<>();
        Map<String, JsonObject> concepts = new LinkedHashMap<>();
        JsonArray allConcepts = new JsonArray();
        int[] counts = new int[4];
        for (JsonObject content : call.store().where("packageContents", "packageId", Store.str(pack, "packageId"))) {
            String subjectId = Store.str(content, "subject_id");
            JsonObject subject = subjects.computeIfAbsent(subjectId, key -> group("subject_id", key, "subject_name", Store.str(content, "subject_name"), "topic"));
            String topicKey = subjectId + "/" + Store.str(content, "topic_id");
            JsonObject topic = topics.computeIfAbsent(topicKey, key -> {
                JsonObject created = group("topic_id", Store.str(content, "topic_id"), "topic_name", Store.str(content, "topic_name"), null);
                subject.getAsJsonArray("topic").add(created);
                return created;
            });
            JsonObject concept = concepts.computeIfAbsent(topicKey + "/" + Store.str(content, "conceptId"), key -> {
                JsonObject created = new JsonObject();
                created.addProperty("conceptId", Store.str(content, "conceptId"));
                created.addProperty("conceptName", Store.str(content, "conceptName"));
                created.addProperty("subjectName", Store.str(content, "subject_name"));
                created.addProperty("topicName", Store.str(content, "topic_name"));
                created.add("content", new JsonArray());
                subject.getAsJsonArray("concept").add(created);
                topic.getAsJsonArray("concept").add(created);
                allConcepts.add(created);
                return created;
            });
            JsonObject item = without(content, new String[]{"packageId", "subject_id", "subject_name", "topic_id", "topic_name", "conceptId", "conceptName"});
            if (!sold) {
                item.addProperty("path", "");
                item.addProperty("content", "");
            }
            concept.getAsJsonArray("content").add(item);
            int kind = kind(Store.str(content, "type"));
            if (kind >= 0) {
                counts[kind]++;
                count(subject, kind);
                count(topic, kind);
            }
        }
        JsonObject data = new JsonObject();
        data.add("concept", allConcepts);
        JsonArray subjectList = new JsonArray();
        subjects.values().forEach(subjectList::add);
        data.add("subject", subjectList);
        data.addProperty("totalTest", String.valueOf(counts[0]));
        data.addProperty("totalPdf", String.valueOf(counts[1]));
        data.addProperty("totalVideo", String.valueOf(counts[2]));
        data.addProperty("totalLiveStream", String.valueOf(counts[3]));
        data.addProperty("isSubjectShow", subjects.size() > 0 && !subjects.containsKey("") ? "1" : "0");
        data.addProperty("isTopicShow", topics.keySet().stream().noneMatch(key -> key.endsWith("/")) && !topics.isEmpty() ? "1" : "0");
        JsonObject answer = Call.success("success");
        answer.add("data", data);
        return answer;
    }

    /**
     * One test of a bought package or of the student's course, with the student's attempts: status
     * "start" while it is open and attempts are left, "incomplete" with an unsubmitted attempt,
     * else "upcoming" / "expired" with a message.
     */
    @Op
    public JsonObject getSpecificTestDetail(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student can take a test.");
        }
        String testId = call.str("testId");
        JsonObject test = null;
        for (JsonObject found : call.store().where("tests", "testId", testId)) {
            if (Store.str(found, "clientId").equals(Store.str(student, "clientId"))) {
                test = found;
            }
        }
        boolean forCourse = test != null && Store.contains(test, "courseIds", Store.str(student, "courseId"));
        if (test == null || !(forCourse || boughtIds(call, student, "testIds").contains(test.get("testId")))) {
            return Call.error("This test is not in your products.");
        }
        int submitted = 0;
        boolean started = false;
        for (JsonObject attempt : call.store().where("attempts", "testId", testId)) {
            if (Store.str(attempt, "studentId").equals(Store.str(student, "studentId"))) {
                if ("submitted".equals(Store.str(attempt, "status"))) {
                    submitted++;
                } else {
                    started = true;
                }
            }
        }
        JsonObject detail = without(test, TEST_INTERNALS);
        Date now = new Date();
        Date start = date(Store.str(test, "startDate"));
        Date end = date(Store.str(test, "endDate"));
        String status;
        String message = "";
        if (start != null && now.before(start)) {
            status = "upcoming";
            message = "The test starts on " + Store.str(test, "startDate") + " " + Store.str(test, "startTime") + ".";
        } else if (end != null && now.after(new Date(end.getTime() + 24L * 3600 * 1000))) {
            status = "expired";
            message = "The test ended on " + Store.str(test, "endDate") + ".";
        } else if (started) {
            status = "incomplete";
        } else if ("1".equals(Store.str(test, "isMultiAttempt")) || submitted == 0) {
            status = "start";
        } else {
            status = "completed";
            message = "You have already taken this test. Please check the report section.";
        }
        detail.addProperty("status", status);
        detail.addProperty("message", message);
        detail.addProperty("attemptedCount", String.valueOf(submitted));
        detail.addProperty("completedCount", String.valueOf(submitted));
        detail.addProperty("startDate1", Store.str(test, "startDate"));
        detail.addProperty("endDate1", Store.str(test, "endDate"));
        detail.addProperty("startTime1", Store.str(test, "startTime"));
        detail.addProperty("endTime1", Store.str(test, "endTime"));
        JsonObject answer = Call.success("success");
        answer.add("data", detail);
        return answer;
    }

    /** The downloadable versions of a hosted video of a bought package ("videoLinks" by its link). */
    @Op
    public JsonObject getVideoDownloadLinks(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student can download a video.");
        }
        JsonArray data = new JsonArray();
        for (JsonObject link : call.store().where("videoLinks", "videoLink", call.str("videoLink"))) {
            JsonObject content = call.store().find("packageContents", "content", Store.str(link, "videoLink"));
            if (content != null && purchase(call, student, Store.str(content, "packageId")) != null) {
                data.add(without(link, new String[]{"videoLink"}));
            }
        }
        if (data.size() == 0) {
            return Call.noRecord("No download is offered for this video.");
        }
        JsonObject answer = Call.success("success");
        answer.add("data", data);
        return answer;
    }

    /**
     * A coupon for a package: data {status "Success" with the package cost, discount, tax and
     * cost to pay, or "Failed" with the reason in message}.
     */
    @Op
    public JsonObject applyCoupon(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student can buy a product.");
        }
        JsonObject pack = pack(call, student, call.str("packageId"));
        if (pack == null) {
            return Call.error("No such product.");
        }
        JsonObject data = new JsonObject();
        String refusal = couponRefusal(call, student, pack, call.str("couponCode"));
        if (refusal != null) {
            data.addProperty("status", "Failed");
            data.addProperty("message", refusal);
        } else {
            long[] price = price(pack, coupon(call, student, call.str("couponCode")));
            data.addProperty("status", "Success");
            data.addProperty("message", "Coupon applied: you save " + price[1] + ".");
            data.addProperty("packCost", String.valueOf(price[0]));
            data.addProperty("discCost", String.valueOf(price[1]));
            data.addProperty("amtTax", money(price[2]));
            data.addProperty("cost", money(price[3]));
        }
        JsonObject answer = Call.success("success");
        answer.add("data", data);
        return answer;
    }

    /**
     * Opens an order for a package not yet bought: data {status, orderId, costForPay, isRazorPay}.
     * Nothing to pay buys it at once; an inactive gateway answers status "Error".
     */
    @Op
    public JsonObject salePackage(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student can buy a product.");
        }
        JsonObject pack = pack(call, student, call.str("packageId"));
        if (pack == null) {
            return Call.noRecord("No such product.");
        }
        if (purchase(call, student, Store.str(pack, "packageId")) != null) {
            return Call.error("You have already bought this product.");
        }
        String couponCode = call.str("couponCode");
        if (!couponCode.isEmpty() && couponRefusal(call, student, pack, couponCode) != null) {
            return Call.error(couponRefusal(call, student, pack, couponCode));
        }
        JsonObject gateway = gateway(call, student);
        JsonObject data = new JsonObject();
        if (!"1".equals(Store.str(gateway, "status"))) {
            data.addProperty("status", "Error");
        } else {
            long[] price = price(pack, couponCode.isEmpty() ? null : coupon(call, student, couponCode));
            JsonObject order = new JsonObject();
            order.addProperty("orderId", "ORD-" + (2001 + call.store().list("orders").size()));
            order.addProperty("clientId", Store.str(student, "clientId"));
            order.addProperty("studentId", Store.str(student, "studentId"));
            order.addProperty("packageId", Store.str(pack, "packageId"));
            order.addProperty("couponCode", couponCode);
            order.addProperty("amount", money(price[3]));
            order.addProperty("status", "pending");
            call.store().list("orders").add(order);
            if (price[3] == 0) {
                buy(call, order);
            }
            data.addProperty("status", "Success");
            data.addProperty("orderId", Store.str(order, "orderId"));
            data.addProperty("costForPay", price[3] == 0 ? "0" : money(price[3]));
            data.addProperty("isRazorPay", Store.str(gateway, "isRazorPay"));
        }
        JsonObject answer = Call.success("success");
        answer.add("data", data);
        return answer;
    }

    /**
     * The payment page's check of the student's order (PortalServer's /payment/payment.php runs
     * it): the gateway's answer for the order, data {orderId, status "paid" or "unpaid"}. A paid
     * order buys the package.
     */
    @Op
    public JsonObject salePackageMbl(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student can pay.");
        }
        JsonObject order = call.store().find("orders", "orderId", call.str("orderId"));
        if (order == null || !Store.str(order, "studentId").equals(Store.str(student, "studentId"))) {
            return Call.noRecord("No such order.");
        }
        if ("pending".equals(Store.str(order, "status")) && "paid".equals(Store.str(gateway(call, student), "answer"))) {
            buy(call, order);
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderId", Store.str(order, "orderId"));
        data.addProperty("status", "paid".equals(Store.str(order, "status")) ? "paid" : "unpaid");
        JsonObject answer = Call.success("success");
        answer.add("data", data);
        return answer;
    }

    /** Marks the order paid and records the purchase. */
    private static void buy(Call call, JsonObject order) {
        order.addProperty("status", "paid");
        JsonObject purchase = new JsonObject();
        purchase.addProperty("studentId", Store.str(order, "studentId"));
        purchase.addProperty("packageId", Store.str(order, "packageId"));
        purchase.addProperty("orderId", Store.str(order, "orderId"));
        purchase.addProperty("paymentDate", new SimpleDateFormat(SEED_DATE, Locale.ENGLISH).format(new Date()));
        purchase.addProperty("amount", Store.str(order, "amount"));
        // How it was paid, as the invoice list reads it: "o" online, "c" by a coupon that left nothing to pay.
        purchase.addProperty("paymentMode", "0.00".equals(Store.str(order, "amount")) && !Store.str(order, "couponCode").isEmpty() ? "c" : "o");
        purchase.addProperty("receiptUrl", "{base}/payment/success.php?orderId=" + Store.str(order, "orderId"));
        purchase.addProperty("status", "sold");
        call.store().list("purchases").add(purchase);
    }

    /** Why the coupon can't be used for the package, null when it can. */
    private static String couponRefusal(Call call, JsonObject student, JsonObject pack, String code) {
        JsonObject coupon = coupon(call, student, code);
        if (coupon == null) {
            return "Invalid coupon code.";
        }
        Date validTill = date(Store.str(coupon, "validTill"));
        if (!"1".equals(Store.str(coupon, "status")) || (validTill != null && new Date().after(new Date(validTill.getTime() + 24L * 3600 * 1000)))) {
            return "This coupon has expired.";
        }
        if (!Store.contains(coupon, "packageIds", Store.str(pack, "packageId"))) {
            return "This coupon is not valid for this product.";
        }
        return null;
    }

    private static JsonObject coupon(Call call, JsonObject student, String code) {
        for (JsonElement element : call.store().list("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (Store.str(coupon, "clientId").equals(Store.str(student, "clientId")) && Store.str(coupon, "couponCode").equalsIgnoreCase(code)) {
                return coupon;
            }
        }
        return null;
    }

    /** {cost, discount, tax, to pay}, in paise for tax and to pay (two decimals), whole units for the others. */
    private static long[] price(JsonObject pack, JsonObject coupon) {
        long cost = Long.parseLong(Store.str(pack, "packageCost").trim());
        long discount = 0;
        if (coupon != null) {
            long value = Long.parseLong(Store.str(coupon, "discountValue").trim());
            discount = "percent".equals(Store.str(coupon, "discountType")) ? Math.round(cost * value / 100.0) : Math.min(value, cost);
        }
        long tax = "1".equals(Store.str(pack, "istaxable"))
                ? Math.round((cost - discount) * Double.parseDouble(Store.str(pack, "tax")))
                : 0;
        return new long[]{cost, discount, tax, (cost - discount) * 100 + tax};
    }

    private static String money(long paise) {
        return String.format(Locale.ENGLISH, "%d.%02d", paise / 100, paise % 100);
    }

    /** The institute's payment settings ("paymentGateways"), empty when it has none. */
    private static JsonObject gateway(Call call, JsonObject student) {
        JsonObject gateway = call.store().find("paymentGateways", "clientId", Store.str(student, "clientId"));
        return gateway == null ? new JsonObject() : gateway;
    }

    private static JsonObject pack(Call call, JsonObject student, String packageId) {
        for (JsonObject pack : call.store().where("packages", "packageId", packageId)) {
            if (Store.str(pack, "clientId").equals(Store.str(student, "clientId")) && "1".equals(Store.str(pack, "status"))) {
                return pack;
            }
        }
        return null;
    }

    private static JsonObject purchase(Call call, JsonObject student, String packageId) {
        for (JsonObject purchase : call.store().where("purchases", "packageId", packageId)) {
            if (Store.str(purchase, "studentId").equals(Store.str(student, "studentId"))) {
                return purchase;
            }
        }
        return null;
    }

    /** The ids in {@code key} ("testIds", "materialIds") of every package the student bought. */
    private static JsonArray boughtIds(Call call, JsonObject student, String key) {
        JsonArray ids = new JsonArray();
        for (JsonObject purchase : call.store().where("purchases", "studentId", Store.str(student, "studentId"))) {
            JsonObject pack = pack(call, student, Store.str(purchase, "packageId"));
            if (pack != null && pack.has(key)) {
                ids.addAll(pack.getAsJsonArray(key));
            }
        }
        return ids;
    }

    private static JsonObject group(String idKey, String id, String nameKey, String name, String listKey) {
        JsonObject group = new JsonObject();
        group.addProperty(idKey, id);
        group.addProperty(nameKey, name);
        group.add("concept", new JsonArray());
        if (listKey != null) {
            group.add(listKey, new JsonArray());
        }
        return group;
    }

    private static final String[][] COUNT_KEYS = {
            {"test", "total_test"}, {"pdf", "total_pdf"}, {"video", "total_video"}, {"liveStream", "total_live_stream"}};

    private static int kind(String type) {
        for (int i = 0; i < COUNT_KEYS.length; i++) {
            if (COUNT_KEYS[i][0].equalsIgnoreCase(type)) {
                return i;
            }
        }
        return -1;
    }

    private static void count(JsonObject group, int kind) {
        String key = group.has("topic") || kind != 3 ? COUNT_KEYS[kind][1] : "total_video_stream";
        int now = group.has(key) ? Integer.parseInt(Store.str(group, key)) : 0;
        group.addProperty(key, String.valueOf(now + 1));
    }

    private static Date date(String text) {
        try {
            return new SimpleDateFormat(SEED_DATE, Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A copy of {@code record} without the given members. */
    private static JsonObject without(JsonObject record, String[] keys) {
        JsonObject copy = record.deepCopy();
        for (String key : keys) {
            copy.remove(key);
        }
        return copy;
    }

    /** A copy of the plain members of {@code record} (its id lists and clientId left out). */
    private static JsonObject plain(JsonObject record) {
        JsonObject copy = new JsonObject();
        for (String key : record.keySet()) {
            if (record.get(key).isJsonPrimitive() && !key.equals("clientId")) {
                copy.add(key, record.get(key).deepCopy());
            }
        }
        return copy;
    }
}
