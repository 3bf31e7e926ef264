/*
 * A week index plus seven Day slots, null until callers fill them.
 */
package unnamed;

import com.solnedex.calendar.view.Day;

public class WeekDays {
    public WeekDays(int  index){
        this.index = index;
    }

    public int index;
    public Day days[] = new Day[7];
}
