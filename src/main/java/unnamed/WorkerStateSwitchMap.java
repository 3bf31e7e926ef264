/*
 * Maps each CoroutineScheduler.WorkerState ordinal to a fixed case number from 1 to 5, so a switch
 * can branch on these ints instead of depending on the enum's declared order.
 */
package unnamed;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

public final class WorkerStateSwitchMap {
  /**
   * Sized from values().length, so any state not set in the static block keeps 0, which matches
   * none of the case numbers 1 to 5.
   */
  public static final int[] $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState = new int[CoroutineScheduler.WorkerState.values().length];

  static {
    $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState[CoroutineScheduler.WorkerState.PARKING.ordinal()] = 1;
    $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState[CoroutineScheduler.WorkerState.BLOCKING.ordinal()] = 2;
    $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState[CoroutineScheduler.WorkerState.CPU_ACQUIRED.ordinal()] = 3;
    $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState[CoroutineScheduler.WorkerState.DORMANT.ordinal()] = 4;
    $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState[CoroutineScheduler.WorkerState.TERMINATED.ordinal()] = 5;
  }
}
