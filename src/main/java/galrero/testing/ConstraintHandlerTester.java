/*
 * Declares an empty class with no fields, constructors or methods.
 */
package galrero.testing;

public class ConstraintHandlerTester {
}
