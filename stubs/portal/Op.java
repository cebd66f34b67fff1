// Part of the stand-in for the exam portal server (see PortalServer).
package portal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method as one portal operation. The method's name is the operation name the app puts in
 * the request envelope, it takes a {@link Call} and returns the answer object. Adding an
 * operation is writing one such method in a class the {@link Dispatcher} is given.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Op {

    /** The envelope's "collection"; everything but the institute lookup is "TEMbl". */
    String collection() default "TEMbl";

    /** True when the operation needs no session token (institute lookup and the logins). */
    boolean open() default false;
}
