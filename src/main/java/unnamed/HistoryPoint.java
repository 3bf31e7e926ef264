package unnamed;

/** One point of a past day's auction chart (see ChartData); HistoryResponse holds them. */
public class HistoryPoint extends ChartData<Object> {
}
