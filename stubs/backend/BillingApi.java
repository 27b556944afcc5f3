package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Part of the backend stand-in: a customer's invoices and loose cargo. CustomerRFC and
 * CustomerGoodsTypes answer the customer (the X-User e-mail of a seed customer with a token) with
 * its RFCs and goods types at the terminal asked; Billing2 answers the invoices of one of its
 * RFCs at a terminal emitted within the date range, grouped by currency with their totals;
 * LooseCargo answers the import and export movements of an RFC and goods type within the range,
 * summed as the app shows them. Unknown users get 401, a foreign RFC 400 and nothing found 404,
 * with the error body the app reads.
 */
class BillingApi implements Backend.Api {

    private static final double TAX = 0.16;

    private JsonObject data;

    @Override
    public void register(Backend backend) {
        data = backend.data("billing").getAsJsonObject();
        backend.route("GET", "CustomerRFC", request -> customerAnswer(request, false));
        backend.route("GET", "CustomerGoodsTypes", request -> customerAnswer(request, true));
        backend.route("GET", "Billing2", this::billing);
        backend.route("GET", "LooseCargo", this::looseCargo);
    }

    /** The seed customer named by X-User, when the request also carries a token. */
    private JsonObject customer(Backend.Request request) {
        String user = request.header("X-User");
        String token = request.header("X-Token");
        if (user == null || token == null || token.isEmpty()) {
            return null;
        }
        for (JsonElement e : data.getAsJsonArray("customers")) {
            if (e.getAsJsonObject().get("Email").getAsString().equalsIgnoreCase(user)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean atTerminal(JsonObject customer, String bu) {
        for (JsonElement e : customer.getAsJsonArray("Terminals")) {
            if (e.getAsString().equals(bu)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject rfcOf(JsonObject customer, String rfc) {
        for (JsonElement e : customer.getAsJsonArray("RFC")) {
            if (rfc != null && e.getAsJsonObject().get("RFC").getAsString().equalsIgnoreCase(rfc)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Backend.Reply customerAnswer(Backend.Request request, boolean withGoods) {
        JsonObject customer = customer(request);
        if (customer == null) {
            return Backend.Reply.json(401, Backend.error(401, "Usuario no autorizado"));
        }
        if (!atTerminal(customer, request.q("BU")) || customer.getAsJsonArray("RFC").size() == 0) {
            return Backend.Reply.json(404, Backend.error(404, "No tienes RFC registrados en esta terminal"));
        }
        JsonArray rfcs = new JsonArray();
        for (JsonElement e : customer.getAsJsonArray("RFC")) {
            JsonObject rfc = e.getAsJsonObject().deepCopy();
            if (!withGoods) {
                rfc.remove("GOODS_TYPE");
            }
            rfcs.add(rfc);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("NAME", customer.get("NAME").getAsString());
        answer.add("RFC", rfcs);
        JsonObject body = ok();
        body.add("CUSTOMER", answer);
        return Backend.Reply.ok(body);
    }

    private static JsonObject ok() {
        JsonObject body = new JsonObject();
        body.addProperty("STATUSCODE", "200");
        body.addProperty("STATUSDESCRIPTION", "OK");
        return body;
    }

    /** True when the yyyy-MM-dd day lies within the yyyy-MM-dd range. */
    private static boolean inRange(String day, String from, String to) {
        return from != null && to != null && day.compareTo(from) >= 0 && day.compareTo(to) <= 0;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private Backend.Reply billing(Backend.Request request) {
        JsonObject customer = customer(request);
        if (customer == null) {
            return Backend.Reply.json(401, Backend.error(401, "Usuario no autorizado"));
        }
        String bu = request.q("Terminal");
        String from = request.q("DateFrom");
        String to = request.q("DateTo");
        if (rfcOf(customer, request.q("RFC")) == null || !atTerminal(customer, bu)) {
            return Backend.Reply.json(400, Backend.error(400, "El RFC no pertenece al cliente"));
        }
        JsonObject body = ok();
        body.addProperty("Client", customer.get("NAME").getAsString());
        body.addProperty("DateFrom", from);
        body.addProperty("DateTo", to);
        int found = 0;
        for (String currency : new String[]{"MXP", "USD"}) {
            JsonArray invoices = new JsonArray();
            double subtotal = 0;
            for (JsonElement e : data.getAsJsonArray("invoices")) {
                JsonObject seed = e.getAsJsonObject();
                if (seed.get("BU").getAsString().equals(bu)
                        && seed.get("RFC").getAsString().equalsIgnoreCase(request.q("RFC"))
                        && seed.get("Currency").getAsString().equals(currency)
                        && inRange(seed.get("EmissionDate").getAsString().substring(0, 10), from, to)) {
                    JsonObject invoice = invoice(seed);
                    subtotal += invoice.get("Subtotal").getAsDouble();
                    invoices.add(invoice);
                }
            }
            found += invoices.size();
            JsonObject group = new JsonObject();
            group.addProperty("Subtotal", round(subtotal));
            group.addProperty("TotalTax", round(subtotal * TAX));
            group.addProperty("Total", round(subtotal * (1 + TAX)));
            group.add("Invoices", invoices);
            body.addProperty("TotalInvoices" + currency, invoices.size());
            body.add("Invoices" + currency, group);
        }
        if (found == 0) {
            return Backend.Reply.json(404, Backend.error(404, "No hay facturas en el periodo seleccionado"));
        }
        return Backend.Reply.ok(body);
    }

    /** One invoice as the app reads it, its amounts computed from its concepts. */
    private static JsonObject invoice(JsonObject seed) {
        JsonObject invoice = new JsonObject();
        for (String key : new String[]{"InvoiceCode", "EmissionDate", "VesselName", "Document", "Agency", "Serie", "Status"}) {
            invoice.add(key, seed.get(key));
        }
        invoice.addProperty("Payed", seed.get("Status").getAsString().equalsIgnoreCase("PAID"));
        JsonArray concepts = new JsonArray();
        double subtotal = 0;
        for (JsonElement e : seed.getAsJsonArray("DetailInvoice")) {
            JsonObject concept = e.getAsJsonObject().deepCopy();
            double amount = concept.get("Quantity").getAsInt() * concept.get("PricePerUnit").getAsDouble();
            concept.addProperty("TotalAmount", round(amount));
            subtotal += amount;
            concepts.add(concept);
        }
        invoice.addProperty("Subtotal", round(subtotal));
        invoice.addProperty("Tax", round(subtotal * TAX));
        invoice.addProperty("Total", round(subtotal * (1 + TAX)));
        invoice.add("DetailInvoice", concepts);
        return invoice;
    }

    private Backend.Reply looseCargo(Backend.Request request) {
        JsonObject customer = customer(request);
        if (customer == null) {
            return Backend.Reply.json(401, Backend.error(401, "Usuario no autorizado"));
        }
        String bu = request.q("BU");
        String goodsType = request.q("GoodsType");
        JsonObject rfc = rfcOf(customer, request.q("RFC"));
        boolean knownGoods = false;
        if (rfc != null) {
            for (JsonElement e : rfc.getAsJsonArray("GOODS_TYPE")) {
                knownGoods |= e.getAsString().equalsIgnoreCase(goodsType);
            }
        }
        if (!knownGoods || !atTerminal(customer, bu)) {
            return Backend.Reply.json(400, Backend.error(400, "El RFC o el tipo de mercancía no pertenecen al cliente"));
        }
        JsonObject labels = data.getAsJsonObject("labels");
        JsonObject body = ok();
        body.add("CUSTOMER", nameValue(labels.get("customer").getAsString(), customer.get("NAME").getAsString()));
        body.addProperty("RFC", rfc.get("RFC").getAsString());
        body.add("GOODS_TYPE", nameValue(labels.get("goodsType").getAsString(), goodsType));
        body.addProperty("DATE_FROM", request.q("DateFrom"));
        body.addProperty("DATE_TO", request.q("DateTo"));
        boolean found = false;
        for (String traffic : new String[]{"IMPO", "EXPO"}) {
            JsonObject goods = goods(request, traffic, labels);
            if (goods != null) {
                body.add(traffic + "_GOODS", goods);
                found = true;
            }
        }
        if (!found) {
            return Backend.Reply.json(404, Backend.error(404, "No hay carga suelta en el periodo seleccionado"));
        }
        return Backend.Reply.ok(body);
    }

    /** The movements of one traffic within the range, summed; null when there are none. */
    private JsonObject goods(Backend.Request request, String traffic, JsonObject labels) {
        JsonArray documents = new JsonArray();
        Set<String> transports = new LinkedHashSet<>();
        double gross = 0, net = 0, received = 0, delivered = 0;
        for (JsonElement e : data.getAsJsonArray("looseCargo")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("BU").getAsString().equals(request.q("BU"))
                    && m.get("RFC").getAsString().equalsIgnoreCase(request.q("RFC"))
                    && m.get("GoodsType").getAsString().equalsIgnoreCase(request.q("GoodsType"))
                    && m.get("Traffic").getAsString().equals(traffic)
                    && inRange(m.get("Date").getAsString(), request.q("DateFrom"), request.q("DateTo"))) {
                documents.add(m.get("Document").getAsString());
                transports.add(m.get("Transport").getAsString());
                gross += m.get("Gross").getAsDouble();
                net += m.get("Net").getAsDouble();
                received += m.get("Received").getAsDouble();
                delivered += m.get("Delivered").getAsDouble();
            }
        }
        if (documents.size() == 0) {
            return null;
        }
        JsonObject names = labels.getAsJsonObject(traffic);
        JsonObject bol = new JsonObject();
        bol.addProperty("NAME", names.get("document").getAsString());
        bol.addProperty("BUTTON_MESSAGE", labels.get("button").getAsString());
        bol.add("VALUE", documents);
        double ratio = net / gross;
        JsonObject arrival = weights(labels, gross, ratio);
        arrival.add("VESSEL", nameValue(names.get("arrival").getAsString(), String.join(", ", transports)));
        arrival.add("DISCHARGE_PERCENTAGE", percentage(labels.get("discharge").getAsString(), received, gross));
        JsonObject terminal = weights(labels, received - delivered, ratio);
        terminal.add("TERMINAL_PERCENTAGE", percentage(labels.get("terminal").getAsString(), received - delivered, gross));
        JsonObject departure = weights(labels, delivered, ratio);
        departure.add("TRANSPORT", nameValue(names.get("departure").getAsString(), String.join(", ", transports)));
        departure.add("DEPARTURE_PERCENTAGE", percentage(labels.get("departurePercentage").getAsString(), delivered, gross));
        JsonObject goods = new JsonObject();
        goods.add("BOL", bol);
        goods.add("ARRIVAL", arrival);
        goods.add("TERMINAL", terminal);
        goods.add("DEPARTURE", departure);
        return goods;
    }

    private static JsonObject weights(JsonObject labels, double gross, double netRatio) {
        JsonObject weights = new JsonObject();
        weights.add("GROSS_WEIGHT", nameValue(labels.get("gross").getAsString(), number(gross)));
        weights.add("NET_WEIGHT", nameValue(labels.get("net").getAsString(), number(gross * netRatio)));
        weights.add("UOM", nameValue(labels.get("uom").getAsString(), labels.get("uomValue").getAsString()));
        return weights;
    }

    private static String number(double value) {
        return String.format(Locale.US, "%,.2f", value);
    }

    /** A bare number in VALUE and the label in MESSAGE: the app adds the "% " between them. */
    private static JsonObject percentage(String label, double part, double whole) {
        JsonObject o = new JsonObject();
        o.addProperty("VALUE", String.format(Locale.US, "%.0f", whole == 0 ? 0 : 100 * part / whole));
        o.addProperty("MESSAGE", label);
        return o;
    }

    private static JsonObject nameValue(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("NAME", name);
        o.addProperty("VALUE", value);
        return o;
    }
}
