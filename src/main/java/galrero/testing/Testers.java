/*
 * Runs only the week schedule tester when it is constructed.
 */
package galrero.testing;

public class Testers {

    public Testers(){
       new WeekScheduleTester();
    }
    
}
