package unnamed;

/**
 * The margin account's buy/sell points of today (its deals, frame 2865 page 2014 as RZRQTodayQueryPage
 * asks for them), put into BSPointDataManager like WeituoBsRequest does for the ordinary account.
 */
public class RzrqDrcjRequest extends ProcessRequest {
    private final WeituoBsRequest deals = new WeituoBsRequest();

    @Override
    public void request() {
        // Any table answer counts as success, and a text answer or timeout as failure; each path
        // releases the inner request first.
        deals.setTableListener(new DataRequestHost.TableDataListener() {
            @Override
            public void receiveTableData(String[][] data, int[][] colors, boolean more) {
                finish(true);
            }

            @Override
            public void receiveTableData(TableData tableData) {
                finish(true);
            }

            @Override
            public void receiveTextData(int id, String title, String content) {
                finish(false);
            }

            @Override
            public void receiveDataTimeOut() {
                finish(false);
            }
        });
        deals.requestTable(2865, 2014, "");
        deals.sendRequest(true, null, AccountManager4.getAccount(96));
    }

    @Override
    public void receive(DataStruct data) {
        // Answers arriving here go to the inner request, whose listener decides the outcome.
        deals.receive(data);
    }

    private void finish(boolean success) {
        deals.release();
        if (success) {
            notifySuccess();
        } else {
            notifyFailure();
        }
    }
}
