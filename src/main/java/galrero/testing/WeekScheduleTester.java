/*
 * Builds fixed rostering scenarios from StaffMember, Shift and Skill objects and prints results
 * for manual checking. The constructor runs only weekScheduleOneTester, which assembles a one-week
 * schedule, refreshes its unary constraints, runs UsefulMethods.LocalSearch and prints every
 * detail. Each of the other private methods sets up one staff member with hand-placed shifts. It
 * prints PASS or FAIL by comparing a ConstraintHandler result with the value the scenario was
 * built to produce.
 */
package galrero.testing;

import galrero.ConstraintHandler;
import galrero.Shift;
import galrero.Skill;
import galrero.StaffMember;
import galrero.UsefulMethods;
import galrero.WeekSchedule;

import java.util.LinkedList;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class WeekScheduleTester {

	public WeekScheduleTester() {
		System.out.println("WEEK SCHEDULE TESTER ----------------------START");

		weekScheduleOneTester();

		System.out.println("WEEK SCHEDULE TESTER ----------------------END\n\n");
	}

	/**
	 * Searches a WeekSchedule from the no-argument constructor, passing 30 as the second
	 * LocalSearch argument where the fixed scenario passes 20.
	 */
	private void randomWeekScheduleTester() {
		WeekSchedule weekSchedule = new WeekSchedule();
		UsefulMethods.LocalSearch(weekSchedule, 30);
		weekSchedule.printAllDetails();
	}

	private void weekScheduleOneTester() {

		WeekSchedule weekSchedule = createWeekScheduleOne();
		// Unary constraints are refreshed on the finished fixture before it is handed to the
		// search, and the printout shows the schedule as the search left it.
		weekSchedule.updateAllUnaryConstraintsPublic();
		UsefulMethods.LocalSearch(weekSchedule, 20);
		weekSchedule.printAllDetails();
	}

	/**
	 * Skill indices are Manager 0, Bar 1 and Cook 2. So subList(0, 2) is Manager and Bar,
	 * subList(1, 2) is Bar, subList(1, 3) is Bar and Cook, subList(2, 3) is Cook and subList(0, 1)
	 * is Manager. Each sublist is wrapped in a new LinkedList because subList returns a view
	 * backed by skills; this gives every staff member and shift its own list.
	 */
	private WeekSchedule createWeekScheduleOne() {
		LinkedList<StaffMember> staffMembers = new LinkedList<>();
		LinkedList<Skill> skills = new LinkedList<>();
		skills.add(new Skill("Manager"));
		skills.add(new Skill("Bar"));
		skills.add(new Skill("Cook"));

		// Availability intervals end at 23:59, and Joda intervals exclude their end instant. The
		// final argument is the weekly hour figure that testMaxWeekHours overrides with
		// setMaxHoursPerWeek. Ava holds every skill the shifts below ask for and is available all
		// week.
		staffMembers.add(new StaffMember("Ava", new LinkedList<Skill>(skills),
				new Interval(
				new DateTime(2012, 10, 1, 0, 0),
				new DateTime(2012, 10, 7, 23, 59)), 30));
		staffMembers.add(new StaffMember("Beth", new LinkedList<Skill>(skills.subList(0, 2)),
				new Interval(
				new DateTime(2012, 10, 3, 0, 0),
				new DateTime(2012, 10, 7, 23, 59)), 20));
		staffMembers.add(new StaffMember("Carl", new LinkedList<Skill>(skills.subList(0, 2)),
				new Interval(
				new DateTime(2012, 10, 1, 0, 0),
				new DateTime(2012, 10, 5, 23, 59)), 20));
		staffMembers.add(new StaffMember("Dana", new LinkedList<Skill>(skills.subList(0, 2)),
				new Interval(
				new DateTime(2012, 10, 4, 0, 0),
				new DateTime(2012, 10, 6, 23, 59)), 10));

		// Fay's availability ends at 19:00 on 5 October and Evan's starts then. Neither alone
		// covers that day's 18:00 to 23:00 Bar shift, though other Bar holders such as Gus do.
		staffMembers.add(new StaffMember("Evan", new LinkedList<Skill>(skills.subList(1, 2)),
				new Interval(
				new DateTime(2012, 10, 5, 19, 0),
				new DateTime(2012, 10, 6, 23, 59)), 15));
		staffMembers.add(new StaffMember("Fay", new LinkedList<Skill>(skills.subList(1, 2)),
				new Interval(
				new DateTime(2012, 10, 1, 0, 0),
				new DateTime(2012, 10, 5, 19, 0)), 20));
		staffMembers.add(new StaffMember("Gus", new LinkedList<Skill>(skills.subList(1, 3)),
				new Interval(
				new DateTime(2012, 10, 1, 0, 0),
				new DateTime(2012, 10, 7, 23, 59)), 20));

		staffMembers.add(new StaffMember("Hugo", new LinkedList<Skill>(skills.subList(2, 3)),
				new Interval(
				new DateTime(2012, 10, 1, 0, 0),
				new DateTime(2012, 10, 6, 23, 59)), 20));
		// Ivan is available only on 7 October. Hugo's availability ends the day before, so Gus and
		// Ivan are the Cook holders free for that day's 16:00 Cook shift.
		staffMembers.add(new StaffMember("Ivan", new LinkedList<Skill>(skills.subList(2, 3)),
				new Interval(
				new DateTime(2012, 10, 7, 0, 0),
				new DateTime(2012, 10, 7, 23, 59)), 4));


		// The second Shift argument is the length in hours, as the overlap tests below rely on. So
		// midday shifts run 12:00 to 18:00, evening 18:00 to 23:00 and afternoon 16:00 to 20:00,
		// and each afternoon shift overlaps both other shifts of its day. Midday shifts ask for
		// Manager on odd dates and Bar on even ones. Every shift gets its own copy of the full
		// staff list, holding the same StaffMember objects.
		LinkedList<Shift> shifts = new LinkedList<>();
		//midday shifts, one per day
		shifts.add(new Shift(new DateTime(2012, 10, 1, 12, 0), 6,
				new LinkedList<Skill>(skills.subList(0, 1)), new LinkedList<StaffMember>(staffMembers)));
		shifts.add(new Shift(new DateTime(2012, 10, 2, 12, 0), 6,
				new LinkedList<Skill>(skills.subList(1, 2)), new LinkedList<StaffMember>(staffMembers)));
		shifts.add(new Shift(new DateTime(2012, 10, 3, 12, 0), 6,
				new LinkedList<Skill>(skills.subList(0, 1)), new LinkedList<StaffMember>(staffMembers)));
		shifts.add(new Shift(new DateTime(2012, 10, 4, 12, 0), 6,
				new LinkedList<Skill>(skills.subList(1, 2)), new LinkedList<StaffMember>(staffMembers)));
		shifts.add(new Shift(new DateTime(2012, 10, 5, 12, 0), 6,
				new LinkedList<Skill>(skills.subList(0, 1)), new LinkedList<StaffMember>(staffMembers)));
		shifts.add(new Shift(new DateTime(2012, 10, 6, 12, 0), 6,
				new LinkedList<Skill>(skills.subList(1, 2)), new LinkedList<StaffMember>(staffMembers)));
		shifts.add(new Shift(new DateTime(2012, 10, 7, 12, 0), 6,
				new LinkedList<Skill>(skills.subList(0, 1)), new LinkedList<StaffMember>(staffMembers)));

		//evening shifts, one per day
		shifts.add(new Shift(new DateTime(2012, 10, 1, 18, 0), 5,
				new LinkedList<Skill>(skills.subList(1, 2)), new LinkedList<StaffMember>(staffMembers)));
		// Evening shifts swap the midday pattern, asking for Bar on odd dates and Manager on even
		// ones, so each day needs one Manager and one Bar across those two shifts.
		shifts.add(new Shift(new DateTime(2012, 10, 2, 18, 0), 5,
				new LinkedList<Skill>(skills.subList(0, 1)), new LinkedList<StaffMember>(staffMembers)));
		shifts.add(new Shift(new DateTime(2012, 10, 3, 18, 0), 5,
				new LinkedList<Skill>(skills.subList(1, 2)), new LinkedList<StaffMember>(staffMembers)));
		shifts.add(new Shift(new DateTime(2012, 10, 4, 18, 0), 5,
				new LinkedList<Skill>(skills.subList(0, 1)), new LinkedList<StaffMember>(staffMembers)));
		shifts.add(new Shift(new DateTime(2012, 10, 5, 18, 0), 5,
				new LinkedList<Skill>(skills.subList(1, 2)), new LinkedList<StaffMember>(staffMembers)));
		shifts.add(new Shift(new DateTime(2012, 10, 6, 18, 0), 5,
				new LinkedList<Skill>(skills.subList(0, 1)), new LinkedList<StaffMember>(staffMembers)));
		shifts.add(new Shift(new DateTime(2012, 10, 7, 18, 0), 5,
				new LinkedList<Skill>(skills.subList(1, 2)), new LinkedList<StaffMember>(staffMembers)));


		//afternoon shifts, one per day
		shifts.add(new Shift(new DateTime(2012, 10, 1, 16, 0), 4,
				new LinkedList<Skill>(skills.subList(2, 3)), new LinkedList<StaffMember>(staffMembers)));
		// Afternoon skills cycle Cook, Bar, Manager, which gives Cook on 1, 4 and 7 October, Bar
		// on 2 and 5, and Manager on 3 and 6.
		shifts.add(new Shift(new DateTime(2012, 10, 2, 16, 0), 4,
				new LinkedList<Skill>(skills.subList(1, 2)), new LinkedList<StaffMember>(staffMembers)));
		shifts.add(new Shift(new DateTime(2012, 10, 3, 16, 0), 4,
				new LinkedList<Skill>(skills.subList(0, 1)), new LinkedList<StaffMember>(staffMembers)));
		shifts.add(new Shift(new DateTime(2012, 10, 4, 16, 0), 4,
				new LinkedList<Skill>(skills.subList(2, 3)), new LinkedList<StaffMember>(staffMembers)));
		shifts.add(new Shift(new DateTime(2012, 10, 5, 16, 0), 4,
				new LinkedList<Skill>(skills.subList(1, 2)), new LinkedList<StaffMember>(staffMembers)));
		shifts.add(new Shift(new DateTime(2012, 10, 6, 16, 0), 4,
				new LinkedList<Skill>(skills.subList(0, 1)), new LinkedList<StaffMember>(staffMembers)));
		shifts.add(new Shift(new DateTime(2012, 10, 7, 16, 0), 4,
				new LinkedList<Skill>(skills.subList(2, 3)), new LinkedList<StaffMember>(staffMembers)));

		// The schedule starts at midnight on 1 October with 21 shifts, nine staff members and the
		// skills list the sublists were copied from.
		return new WeekSchedule(new DateTime(2012, 10, 1, 0, 0), shifts, staffMembers, skills);
	}

	/**
	 * test constraint handler methods
	 */
	private void testMaxWeekHours() {
		// Skills are null in this and the other single-member scenarios, which vary only times and
		// hour limits.
		LinkedList<StaffMember> staffMembers = new LinkedList<>();
		StaffMember staffMember = new StaffMember("Ava", null,
				new Interval(
				new DateTime(2012, 10, 1, 0, 0),
				new DateTime(2012, 10, 7, 23, 59)), 30);
		staffMembers.add(staffMember);

		LinkedList<Shift> shifts = new LinkedList<>();
		Shift shift1 = new Shift(new DateTime(2012, 10, 1, 12, 0), 8, null, new LinkedList<StaffMember>(staffMembers));
		// Printed before and after assignment so the output shows the shift gaining its staff
		// member.
		shift1.printShiftDetail();
		shifts.add(shift1);
		shift1.setAssignedStaffMember(staffMember);
		shift1.printShiftDetail();

		// A single 8-hour shift against a limit of 30 is expected not to exceed it, so a true
		// result prints FAIL.
		if (ConstraintHandler.staffMemberExceedsMaxHours(shifts, staffMember)) {
			System.out.println("Constraint: Max Hours per week FAIL");
		} else {
			System.out.println("Constraint: Max Hours per week Pass");
		}

		// Lowering the limit to 7, below the 8 assigned hours, flips the expectation, so the PASS
		// and FAIL messages swap branches in the next check.
		staffMember.setMaxHoursPerWeek(7);

		if (ConstraintHandler.staffMemberExceedsMaxHours(shifts, staffMember)) {
			System.out.println("Constraint: Max Hours per week Pass");
		} else {
			System.out.println("Constraint: Max Hours per week FAIL");
		}
	}
    
    private void overlappingShiftTest() {
        LinkedList<StaffMember> staffMembers = new LinkedList<>();
        StaffMember staffMember = new StaffMember("Ava", null,
                new Interval(
                new DateTime(2012, 10, 1, 0, 0),
                new DateTime(2012, 10, 7, 23, 59)), 30);
        staffMembers.add(staffMember);
        
        LinkedList<Shift> shifts = new LinkedList<>();
        // Shift one runs 05:00 to 13:00 and shift two 12:00 to 20:00, so they overlap by one hour
        // and the expected count is 1.
        Shift shift1 = new Shift(new DateTime(2012, 10, 1, 5, 0), 8, null, new LinkedList<StaffMember>(staffMembers));
        Shift shift2 = new Shift(new DateTime(2012, 10, 1, 12, 0), 8, null, new LinkedList<StaffMember>(staffMembers));
        shifts.add(shift1);
        shifts.add(shift2);
        
        shift1.setAssignedStaffMember(staffMember);
        shift2.setAssignedStaffMember(staffMember);
        
        if (ConstraintHandler.checkForOverlappingShifts(shifts,staffMember)==1) {
            System.out.println("overlappingShiftTest has Passed for 2 overlapping shifts");
        } else {
            System.out.println("overlappingShiftTest has FAILED for 2 overlapping shifts");
        }
        
        // The new shift runs 19:30 to 23:30 and overlaps only shift two, by 30 minutes. Shift one
        // ends well before it, so the expected count rises to 2, not 3.
        shifts.add(new Shift(new DateTime(2012, 10, 1, 19, 30), 4, null, new LinkedList<StaffMember>(staffMembers)));
        shifts.get(2).setAssignedStaffMember(staffMember);
        if(ConstraintHandler.checkForOverlappingShifts(shifts,staffMember)==2){
            System.out.println("overlappingShiftTest has Passed for 3 overlapping shifts");
        } else{
            System.out.println("overlappingShiftTest has FAILED for 3 overlapping shifts");
        }
        
        // remove(int) removes by index, which takes out shift two. The remaining 05:00 to 13:00
        // and 19:30 to 23:30 shifts do not meet, so any positive count is a failure.
        shifts.remove(1);
        for(Shift shift: shifts){
            shift.printShiftDetail();
        }
        if(ConstraintHandler.checkForOverlappingShifts(shifts,staffMember)>0){
            System.out.println("overlappingShiftTest has Failed for no overlapping shifts");
        } else{
            System.out.println("overlappingShiftTest has PASSED for no overlapping shifts");
        }
    }
    
    private void maxHoursPerDayTest(){
        LinkedList<StaffMember> staffMembers = new LinkedList<>();
        StaffMember staffMember = new StaffMember("Ava", null,
                new Interval(
                new DateTime(2012, 10, 1, 0, 0),
                new DateTime(2012, 10, 7, 23, 59)), 30);
        staffMembers.add(staffMember);
        
        LinkedList<Shift> shifts = new LinkedList<>();
        // Two 8-hour shifts on 1 October total 16 hours that day, which the first check expects to
        // exceed the daily limit.
        Shift shift1 = new Shift(new DateTime(2012, 10, 1, 5, 0), 8, null, new LinkedList<StaffMember>(staffMembers));
        Shift shift2 = new Shift(new DateTime(2012, 10, 1, 12, 0), 8, null, new LinkedList<StaffMember>(staffMembers));
        shifts.add(shift1);
        shifts.add(shift2);
        
        shift1.setAssignedStaffMember(staffMember);
        shift2.setAssignedStaffMember(staffMember);
        
        // The DateTime argument falls on 1 October, the day both shifts start.
        if(ConstraintHandler.staffMemberExceedsMaxHoursPerDay(shifts, staffMember, new DateTime(2012, 10, 1, 5, 0))){
            System.out.println("staffMemberExceedsMaxHoursPerDay test 1 PASS");
        } else {
            System.out.println("staffMemberExceedsMaxHoursPerDay test 1 FAIL");
        }
        
        //now changing shift so that it wont fail
        shift1.setShiftTimes(new Interval(new DateTime(2012, 10, 1, 12, 0), new DateTime(2012, 10, 1, 15, 0)));
        
        // Shift one now runs 12:00 to 15:00, so the day totals 3 plus 8, or 11 hours, which test 2
        // expects to be within the limit. The two shifts now overlap, but only the daily total is
        // checked here.
        if(ConstraintHandler.staffMemberExceedsMaxHoursPerDay(shifts, staffMember, new DateTime(2012, 10, 1, 5, 0))){
            System.out.println("staffMemberExceedsMaxHoursPerDay test 2 FAIL");
        } else {
            System.out.println("staffMemberExceedsMaxHoursPerDay test 2 PASS");
        }
        
        
    }
}
