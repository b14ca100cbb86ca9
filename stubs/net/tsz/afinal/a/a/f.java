// Stand-in for the afinal ORM's field annotation (obfuscated name net.tsz.afinal.a.a.f):
// a field marked with it is not stored by FinalDb.
package net.tsz.afinal.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface f {
}
