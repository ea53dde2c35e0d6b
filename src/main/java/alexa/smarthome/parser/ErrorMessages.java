/*
 * Maps integer result codes to short English descriptions through one static switch, with no state
 * and no setup needed before a call.
 */
package alexa.smarthome.parser;

public final class ErrorMessages {

    /**
     * Returns a fixed string for each listed code and "Unknown Error" for every other value, so no
     * input is rejected and no exception is thrown.
     */
    public static final String describeError(int errorCode) {
        String errorMessage;

        switch (errorCode) {
            case 0:
                errorMessage = "Success";
                break;
            case -1:
                errorMessage = "Internal Error";
                break;
            case -2:
                errorMessage = "Invalid parameter Error";
                break;
            case -3:
                errorMessage = "Skill Resolver Error";
                break;
            // The -5 and -4 labels share one branch, so both codes read "Resource Update
            // Authentication Error"; giving them separate texts needs a break between the labels.
            case -5:
            case -4:
                errorMessage = "Resource Update Authentication Error";
                break;

            case -6:
                errorMessage = "Invalid Input Params";
                break;
            case -10:
                errorMessage = "Invalid user token";
                break;

            case -11:
                errorMessage = "Invalid app";
                break;
            case -12:
                errorMessage = "Invalid device";
                break;
            case -13:
                errorMessage = "Invalid input event";
                break;
            case -14:
                errorMessage = "Too many device";
                break;
            case -21:
                errorMessage = "Invalid authorization code";
                break;
            case -22:
                errorMessage = "Authorization timeout";
                break;
            case -23:
                errorMessage = "Invalid avs device";
                break;
            case -24:
                errorMessage = "Avs device is offline";
                break;
            case -52:
                errorMessage = "Device is not logged in with this account";
                break;
            case -501:
                errorMessage = "Server not return code";
                break;
            case -1000:
                errorMessage = "[SmartHome] Invalid user token";
                break;
            case -1001:
                errorMessage = "[SmartHome] Request is skipped";
                break;
            case 1002:
                errorMessage = "[SmartHome] Request is processing";
                break;

            case -2000:
                errorMessage = "Device is deactivated";
                break;
            case -2001:
                errorMessage = "Device is connected to other account";
                break;
            case -2002:
                errorMessage = "Device is offline";
                break;
            // The default also covers the gaps between listed codes, so -7 through -9 and -15
            // through -20 all read "Unknown Error".
            default:
                errorMessage = "Unknown Error";
        }
        // Every branch, the default included, assigns errorMessage, so the method never returns
        // null.
        return errorMessage;
    }
}
