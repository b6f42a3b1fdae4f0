/*
 * Sends each alarm to two places, first the log and then the statistics service.
 */
package unnamed;

/** Reports alarms to the statistics service (page "alarm", control "module_code") and the log. */
public final class AlarmReporter {
    private static final AlarmReporter INSTANCE = new AlarmReporter();

    private AlarmReporter() {
    }

    public static AlarmReporter getInstance() {
        return INSTANCE;
    }

    public void report(AlarmEvent event) {
        Logger.log("alarm", event.module, String.valueOf(event.code), event.message, String.valueOf(event.data));
        // The control name joins the module and the code with an underscore, so module "im" with
        // code 3 gives "im_3"; data goes along as the event's parameters.
        ReportManager.getStatistics().ctrlClicked("alarm", event.module + "_" + event.code, event.data);
    }
}
