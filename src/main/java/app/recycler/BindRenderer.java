/*
 * Runtime-visible annotation on a RenderItem class naming the BindingViewHolder subclass that
 * RendererAdapter creates by reflection for that class.
 */
package app.recycler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface BindRenderer {
    Class<? extends BindingViewHolder<?, ?>> value();
}
