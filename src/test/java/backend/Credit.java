package backend;

import com.google.gson.JsonObject;

/**
 * For tests only: what a completed payment would leave in the backend stand-in, which itself never credits
 * (a new user has no beans and no coupons, and WeChat prepay stays unpaid).
 */
public final class Credit {

    private Credit() {
    }

    /** Adds beans to the user's balance and statement, as a paid recharge would. */
    public static void beans(BackendServer server, String userid, int beans) {
        synchronized (server.api) {
            server.api.addBeans(server.api.users.get(userid), beans, "充值");
        }
    }

    /** Gives the user a usable coupon of this value (failuretime yyyy-MM-dd, empty for none). */
    public static void coupon(BackendServer server, String userid, String name, String value, String failuretime) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("userid", userid);
        coupon.addProperty("couponname", name);
        coupon.addProperty("resvalue", value);
        coupon.addProperty("failuretime", failuretime);
        coupon.addProperty("status", "0");
        synchronized (server.api) {
            coupon.addProperty("instcode", "C" + server.api.coupons.size());
            server.api.coupons.add(coupon);
        }
    }
}
