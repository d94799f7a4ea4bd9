/*
 * Holds whether doubling and surrender are allowed. The fields are static, so the instance setters
 * change the values every instance reads. DOUBLE_DOWN and SURRENDER equal the starting defaults.
 */
package app.strategy.table;

public class RuleOptions {
    public static final boolean DOUBLE_DOWN = true;
    public static final boolean SURRENDER = false;

    public static boolean doubleAllowed = true;
    public static boolean surrenderAllowed = false;

    public void setDoubleAllowed(boolean doubleAllowed) {
        RuleOptions.doubleAllowed = doubleAllowed;
    }

    public boolean getDoubleAllowed() {
        return doubleAllowed;
    }

    public void setSurrenderAllowed(boolean allowed) {
        RuleOptions.surrenderAllowed = allowed;
    }

    public boolean getSurrenderAllowed() { return surrenderAllowed; }
}
