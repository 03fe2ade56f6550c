package app.work;

import androidx.work.Data;

import java.util.ArrayList;

/**
 * Combines a list of inputs into a single {@link Data}.
 */
@SuppressWarnings("unused")
public abstract class InputMerger {

   /**
    * @param inputs The list of inputs to merge
    * @return The single {@link Data} result of merging all the inputs
    */
   public abstract Data merge(ArrayList inputs);

   public static final int defaultValue;

   static {
      // The resulting tag "WM-InputMerger" is 14 characters, which is under the 20-character cut.
      Logger.tagWithPrefix("InputMerger");
      defaultValue = 0;
   }
}
