/*
 * Holds one process-wide mutable switch that starts out true.
 */
package appupdate;

public class UpdateSettings {
   public static boolean enabled = true;
}
