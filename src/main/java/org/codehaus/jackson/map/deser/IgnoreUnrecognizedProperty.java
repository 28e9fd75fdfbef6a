/*
 * Declares a class-level annotation, kept at runtime so reflection can read it, holding one
 * boolean flag.
 */
package org.codehaus.jackson.map.deser;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface IgnoreUnrecognizedProperty
{
  // Defaults to false, so the bare annotation with no arguments leaves the flag off.
  public boolean ignore() default false;
    
}
