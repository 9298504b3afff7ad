/*
 * A plain mutable holder with one getter and setter per field and no checks. Points (integral) and
 * the two dates are kept as strings and the two statuses as ints, so a field that was never set
 * reads as null or 0.
 */
package app;

/**
 * A user's points and sign-in status.
 */
public class UserStatusData {

    private String userId;
    private String integral;
    /**
     * Starts at 0 until setSignStatus is called, so a stored 0 can't be told apart from a status
     * that was never set.
     */
    private int signStatus;
    private String signDate;
    private int requestIntegralStatus;
    private String requestIntegralDate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public int getRequestIntegralStatus() {
        return requestIntegralStatus;
    }

    public void setRequestIntegralStatus(int requestIntegralStatus) {
        this.requestIntegralStatus = requestIntegralStatus;
    }

    public String getRequestIntegralDate() {
        return requestIntegralDate;
    }

    public void setRequestIntegralDate(String requestIntegralDate) {
        this.requestIntegralDate = requestIntegralDate;
    }
}
