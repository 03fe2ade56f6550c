package app.work;

import androidx.annotation.NonNull;

import app.util.AppUtils;

/**
 * Represents the state of work
 */
@SuppressWarnings("unused")
public interface WorkState {

   /**
    * Success and InProgress hold no state, so one shared instance each serves every use. They do
    * not override equals, so a new instance never equals these.
    */
   State.Success SUCCESS = new State.Success();

   State.InProgress IN_PROGRESS = new State.InProgress();

   abstract class State {
      public static final class Success extends State {
         /**
          * @return The state represented as a String
          */
         @Override
         public final String toString() {
            return "SUCCESS";
         }
      }

      /**
       * A state that represents failed work
       */
      public static final class Failure extends State {
         public final Throwable cause;

         /**
          * The cause is not null-checked here.
          */
         public Failure(@NonNull Throwable throwable) {
            super();
            this.cause = throwable;
         }

         /**
          * @return The state represented as a String
          */
         @Override
         public final String toString() {
            // A null message appends as "null", giving "FAILURE (null)".
            return AppUtils.newBuilderFromString("FAILURE (").append(cause.getMessage()).append(")").toString();
         }
      }

      public static final class InProgress extends State {
         @Override
         public final String toString() {
            return "IN_PROGRESS";
         }
      }
   }
}
