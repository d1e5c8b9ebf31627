/*
 * Keeps the most recent error or warning for one labelled component and turns it into a
 * RuntimeException that is thrown, logged or formatted. Each record method builds a fresh
 * Exception, whose stack trace captures where it was called, and clears the other kind, so at most
 * one of lastError and lastWarning is set. buildException, report and toString all prefer the
 * error over the warning as the cause.
 */
package unnamed;

/**
 * Wraps an exception and allows for reporting and clean throwing.
 */
public final class ErrorTracker
{
   private Exception lastError;
   private Exception lastWarning;
   private final String label;

   public ErrorTracker( String label )
   {
      this.label = label;
   }

   /**
    * The message always holds the label, timestamp and current thread. A non-null reason is
    * appended in parentheses, so reason "x" adds " (x)".
    */
   private RuntimeException buildException( String reason )
   {
      RuntimeException runtimeException = null;

      if( lastError != null )
         runtimeException = new RuntimeException( label + StringResources.translate( "" ) + SystemInfo.timestamp() + StringResources.translate( "" ) + Thread.currentThread() + ( reason != null ? " (" + reason + ")" : "" ), lastError );
      else if( lastWarning != null )
         runtimeException = new RuntimeException( label + StringResources.translate( "" ) + SystemInfo.timestamp() + StringResources.translate( "" ) + Thread.currentThread() + ( reason != null ? " (" + reason + ")" : "" ), lastWarning );
      else
         runtimeException = new RuntimeException( label + StringResources.translate( "" ) + SystemInfo.timestamp() + StringResources.translate( "" ) + Thread.currentThread() + ( reason != null ? " (" + reason + ")" : "" ) );

      return runtimeException;
   }

   /**
    * Throw an error that has been recorded.
    */
   public final void throwError()
   {
      throwError( null );
   }

   /**
    * Never returns normally. It throws even when nothing has been recorded, and in that case the
    * exception has no cause.
    */
   public final void throwError( String reason )
   {
      throw buildException( reason );
   }

   public final void recordError()
   {
      lastError = new Exception( label + StringResources.translate( "" ) + SystemInfo.timestamp() + StringResources.translate( "" ) + Thread.currentThread() );
      lastWarning = null;
   }

   public final Exception currentError()
   {
      return lastError != null ? lastError : lastWarning;
   }

   public final String describe( Exception error )
   {
      // A null argument gives an empty string rather than null.
      return error == null ? "" : error.getMessage();
   }

   public final void show( String message )
   {
      UiNotifier.show( message );
   }

   public final void record( String step )
   {
      lastError = new Exception( label + " " + step + " " + SystemInfo.timestamp() + " " + Thread.currentThread() );
      lastWarning = null;
   }

   public final void recordWarning()
   {
      lastWarning = new Exception( label + StringResources.translate( "" ) + SystemInfo.timestamp() + StringResources.translate( "" ) + Thread.currentThread() );
      lastError = null;
   }

   /**
    * Report a clean exception with a recorded error.
    */
   public final void report()
   {
      report( null );
   }

   /**
    * Unlike throwError, this only logs. With nothing recorded it falls back to logException
    * without a cause.
    */
   public final void report( String reason )
   {
      if( lastError != null )
         ErrorReporter.logCause( label + StringResources.translate( "" ), new Exception( StringResources.translate( "" ) + SystemInfo.timestamp() + StringResources.translate( "" ) + Thread.currentThread() ), lastError, reason );
      else if( lastWarning != null )
         ErrorReporter.logCause( label + StringResources.translate( "" ), new Exception( StringResources.translate( "" ) + SystemInfo.timestamp() + StringResources.translate( "" ) + Thread.currentThread() ), lastWarning, reason );
      else
         ErrorReporter.logException( label + StringResources.translate( "" ), new Exception( StringResources.translate( "" ) + SystemInfo.timestamp() + StringResources.translate( "" ) + Thread.currentThread() ), reason );
   }

   /**
    * Format the exception message.
    */
   public final String toString()
   {
      // Builds the same exception throwError would throw with no reason, but formats it instead of
      // throwing it.
      return ErrorFormatter.format( buildException( null ) );
   }
}
