/*
 * Prints the availability intervals of a StaffMember built from a name alone, so a reader can
 * check them by eye. The constructor wraps this single check in start and end banners. The printed
 * expectation is that the intervals follow one another and lie within the Config test dates,
 * widened by one week on each side.
 */
package galrero.testing;

import galrero.Config;
import galrero.StaffMember;

import java.util.LinkedList;

import org.joda.time.Interval;

public class StaffMemberTester {

    public StaffMemberTester() {
        
        System.out.println("STAFF MEMBER TESTER ----------------------START");
        
        checkRandomStaffGeneration();
        
        System.out.println("\nSTAFF MEMBER TESTER ----------------------END\n\n");
    }
    
    private void checkRandomStaffGeneration(){
        StaffMember staffMember = new StaffMember("test");
        LinkedList<Interval> availableDates = staffMember.getAvailableIntervals();

        System.out.println("These dates should all be after each other and after "+Config.testStartDate.minusWeeks(1).toString(Config.dateFormat) +" and before "+Config.testEndDate.plusWeeks(1).toString(Config.dateFormat));
        for (int i = 0; i < availableDates.size(); i++) {
            // All intervals print on one line with wide spacing between them; the end banner's
            // leading newline finishes that line.
            System.out.print(availableDates.get(i).getStart().toString(Config.dateFormat) + " and " + availableDates.get(i).getEnd().toString(Config.dateFormat)+"         ");
        }
    }
}
