package billing;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the payment service that sells the yearly subscription; billing is not rebuilt. No
 * payment completes through it, so every account stays unpaid unless a test itself marks one paid.
 */
public class PaymentService {
    private static final Set<String> paid = new HashSet<>();

    /** Whether the account holds a paid subscription. */
    public static boolean isPaid(String account) {
        return paid.contains(account);
    }

    /** Asks for payment of the plan; answers whether the account is paid, which here it is not. */
    public static boolean pay(String account, String plan) {
        return isPaid(account);
    }

    /** Stand-in only, for a test's own call: marks the account paid. */
    public static void setPaidForTest(String account) {
        paid.add(account);
    }

    /** Stand-in only: every account unpaid, as each test starts. */
    public static void reset() {
        paid.clear();
    }
}
