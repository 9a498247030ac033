/* Stand-in for the app's backend: routes of addresses, regions and invoices. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Delivery addresses per user ("addresses": save adds, or edits by id; delete by a JSON array of
 * ids; the list puts the default first), the region tree ("regions"), the user's invoice title
 * ("invoiceTitles", one per userId) and invoice applications ("invoices", one per orderId:
 * progressStatus "0" pending, "1" issued, "2" cancelled, "3" rejected). An issued invoice's PDF is
 * made and kept as a file the first time its detail is read.
 */
final class AddressRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] TITLE_FIELDS = {"userId", "headerType", "invoiceType", "invoiceHeader",
            "taxpayerNm", "openingBank", "bankAccount", "unitAddr", "unitPhone"};

    static void register(Backend b) {
        Store s = b.store;
        b.route("GET", "zw-user/sysUserAddress/getByUserId", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject address : s.list("addresses")) {
                if (address.get("userId").getAsString().equals(req.param("userId"))) {
                    list.add(address);
                }
            }
            list.sort(Comparator.comparing(address -> address.get("isDefault").getAsInt() != 1));
            return list;
        });
        b.route("POST", "zw-user/sysUserAddress/save", req -> {
            JsonObject sent = req.json().getAsJsonObject();
            if (!sent.has("userId") || sent.get("userId").isJsonNull()) {
                throw Backend.fail("用户未登录");
            }
            JsonObject address = sent.has("id") ? s.find("addresses", sent.get("id").getAsString()) : new JsonObject();
            if (address == null) {
                throw Backend.fail("地址不存在");
            }
            if (sent.get("isDefault").getAsInt() == 1) {
                for (JsonObject other : s.list("addresses")) {
                    if (other.get("userId").getAsString().equals(sent.get("userId").getAsString())) {
                        other.addProperty("isDefault", 0);
                    }
                }
            }
            if (!sent.has("id")) {
                address.addProperty("createTime", LocalDateTime.now().format(TIME));
                s.add("addresses", address);
            }
            // An edit replaces every field sent; a postal code or street left out is cleared.
            for (String field : new String[]{"postalCode", "streetCode", "streetName"}) {
                address.remove(field);
            }
            for (Map.Entry<String, JsonElement> entry : sent.entrySet()) {
                address.add(entry.getKey(), entry.getValue());
            }
            return address.get("id").getAsString();
        });
        b.route("POST", "zw-user/sysUserAddress/delete", req -> {
            for (JsonElement id : req.json().getAsJsonArray()) {
                if (s.remove("addresses", id.getAsString()) == null) {
                    throw Backend.fail("地址不存在");
                }
            }
            return "true";
        });
        b.route("GET", "zw-user/sysUserAddress/regionList", req -> s.list("regions"));

        b.route("POST", "zw-user/invoice/saveUserInvoiceInfo", req -> {
            if (req.param("userId") == null) {
                throw Backend.fail("用户未登录");
            }
            JsonObject title = copy(req, TITLE_FIELDS);
            s.list("invoiceTitles").removeIf(t -> t.get("userId").getAsString().equals(req.param("userId")));
            s.add("invoiceTitles", title);
            return true;
        });
        b.route("POST", "zw-user/invoice/getUserInvoiceInfo", req -> {
            for (JsonObject title : s.list("invoiceTitles")) {
                if (title.get("userId").getAsString().equals(req.param("userId"))) {
                    return title;
                }
            }
            return null;
        });
        b.route("POST", "zw-order/invoice/userApplyInvoice", req -> {
            if (req.param("orderId") == null) {
                throw Backend.fail("订单编号不能为空");
            }
            JsonObject invoice = invoiceOfOrder(s, req.param("orderId"));
            if (invoice == null) {
                invoice = s.add("invoices", new JsonObject());
            }
            // A new application for the order replaces the earlier one under the same id.
            String id = invoice.get("id").getAsString();
            for (String field : new ArrayList<>(invoice.keySet())) {
                invoice.remove(field);
            }
            invoice.addProperty("id", id);
            for (Map.Entry<String, JsonElement> entry : copy(req, TITLE_FIELDS).entrySet()) {
                invoice.add(entry.getKey(), entry.getValue());
            }
            for (String field : new String[]{"orderId", "invoicePrice", "createTime"}) {
                invoice.addProperty(field, req.param(field));
            }
            invoice.addProperty("progressStatus", "0");
            invoice.addProperty("dtmCrt", LocalDateTime.now().format(TIME));
            return true;
        });
        b.route("POST", "zw-order/invoice/getInvoiceDetailInfoRespDTO", req -> {
            JsonObject invoice = s.find("invoices", req.param("id"));
            if (invoice != null && "1".equals(invoice.get("progressStatus").getAsString())
                    && !invoice.has("filePath")) {
                invoice.addProperty("filePath", Backend.saveFile("invoice-" + invoice.get("id").getAsString() + ".pdf",
                        pdf("Invoice " + invoice.get("id").getAsString())));
            }
            return invoice;
        });
        b.route("POST", "zw-order/invoice/userCancelApplyInvoice", req -> {
            JsonObject invoice = invoiceOfOrder(s, req.param("orderId"));
            if (invoice == null || !"0".equals(invoice.get("progressStatus").getAsString())) {
                throw Backend.fail("该发票申请已处理，无法撤销");
            }
            invoice.addProperty("progressStatus", "2");
            return "true";
        });
    }

    private static JsonObject invoiceOfOrder(Store s, String orderId) {
        for (JsonObject invoice : s.list("invoices")) {
            if (invoice.get("orderId").getAsString().equals(orderId)) {
                return invoice;
            }
        }
        return null;
    }

    /** The request's values of these fields that were sent. */
    private static JsonObject copy(Req req, String[] fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            if (req.param(field) != null) {
                copy.addProperty(field, req.param(field));
            }
        }
        return copy;
    }

    /** A one-page PDF showing the text. */
    private static byte[] pdf(String text) {
        String content = "BT /F1 24 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
