/*
 * Tracks registered entries and their timers in two maps keyed by count, and lets a subclass react
 * when an entry expires. addEntry stores an entry and starts its target's timer. removeEntry
 * passes a message to the pending timer and drops the entry. purgeStale evicts expired entries and
 * ends expired timers, and flushAll fires every timer's timeout at once. destroy stops the worker
 * started in the constructor and nulls both maps; after that, addEntry, removeEntry, flushAll and
 * purgeStale skip their map work because they test the fields or local copies for null.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;

public abstract class EntryRegistry
{
   /**
    * Count to the CountedEntry that wraps a registered target; destroy sets it to null.
    */
   private Map                entriesByKey = new HashMap();
   /**
    * Count to the timer started by addEntry. purgeStale removes a timer by the count of the
    * timer's listener, and that count equals this key when addEntry installed the entry as the
    * listener.
    */
   private Map                tasksByKey   = new HashMap();
   private ErrorTracker       errorTracker = new ErrorTracker( StringResources.translate( "" ) );
   /**
    * Field initializers run in order, so both maps exist before the worker is handed this
    * registry; the worker is started only in the constructor.
    */
   private Worker             worker       = new EntryWorker( this, StringResources.translate( "" ) );

   public EntryRegistry()
   {
      // Runs inside the base constructor, so the worker is live before any subclass constructor
      // body has run.
      worker.start();
   }

   /**
    * Copies each map's values into an array before looping, so removals inside the loop do not
    * disturb iteration over the map. Expired entries are removed and then passed to onEvicted;
    * expired timers are removed and then get markEnd. An expired item with a null target or
    * listener throws NullPointerException.
    */
   @SuppressWarnings("unchecked")
   final void purgeStale()
   {

      if( this.entriesByKey != null )
      {
         CountedEntry[] values = (CountedEntry[]) entriesByKey.values().toArray( new CountedEntry[0] );

         for( CountedEntry entry : values )
         {
            if( entry != null && entry.isExpired() )
            {
               if( entry.getTarget() == null )
                  throw new NullPointerException( StringResources.translate( "" ) );

               // destroy may null the field while this loop runs, so the loop stops instead of
               // touching a missing map.
               if( entriesByKey == null )
                  break;

               // Removal uses the count of the entry's target, so it finds the slot only if that
               // count equals the key the entry was stored under.
               entriesByKey.remove( entry.getTarget().getCount() );
               onEvicted( entry.getTarget() );
            }
         }
      }

      if( this.tasksByKey != null )
      {
         TimeoutTimer[] timers = (TimeoutTimer[]) this.tasksByKey.values().toArray( new TimeoutTimer[0] );

         for( TimeoutTimer timer : timers )
         {
            if( timer != null && timer.isExpired() )
            {
               if( timer.getListener() == null )
                  throw new NullPointerException( StringResources.translate( "" ) );

               if( tasksByKey == null )
                  break;

               tasksByKey.remove( timer.getListener().getCount() );
               // The timer is ended only after it has left the map, so it can no longer be found
               // there.
               timer.markEnd();
            }
         }
      }
   }

   /**
    * Runs only once, because the worker field is nulled and later calls do nothing. The order
    * matters: clear() dereferences both maps, so it must run before they are set to null.
    */
   public final void destroy()
   {
      if( this.worker != null )
      {
         this.worker.stop();
         this.worker = null;

         // clear all entries and tasks
         
         clear();

         // remember where the registry was destroyed
         errorTracker.recordError();

         // remove our references to maps if any
         entriesByKey = null;
         tasksByKey = null;
      }
   }

   /**
    * Calls onTimeout on each timer, then clears all timers.
    */
   @SuppressWarnings("unchecked")
   public final void flushAll()
   {
      // Works on a local copy, so a concurrent destroy that nulls the field cannot leave this call
      // holding a null map midway.
      Map tasksByKeyCopy = this.tasksByKey;

      if( tasksByKeyCopy != null )
      {
         int i = 0;
         try
         {
            TimeoutTimer[] tasks = (TimeoutTimer[]) tasksByKeyCopy.values().toArray( new TimeoutTimer[0] );
            for( i = 0; i < tasks.length; i++ )
            {
               TimeoutTimer task = tasks[i];
               if( task != null )
                  task.onTimeout();
            }

            // Reached only if every onTimeout returned normally; if one throws, the timers stay
            // registered and the exception is handled below.
            tasksByKeyCopy.clear();
         }
         catch( ArrayIndexOutOfBoundsException e )
         {
            // concurrent changes while flushing are ignored
         }
         catch( ConcurrentModificationException e )
         {
            // concurrent changes while flushing are ignored
         }
         catch( NullPointerException e )
         {
            // Logs both the local copy and the current field; they differ if destroy ran
            // meanwhile.
            ErrorReporter.logException( StringResources.translate( "" ), e, StringResources.translate( "" ) + tasksByKeyCopy + ", " + this.tasksByKey );
         }
         catch( Exception e )
         {
            ErrorReporter.logError( StringResources.translate( "" ), e );
         }
      }
   }

   /**
    * Called by purgeStale with the target of each expired entry, after that entry has been removed
    * from the map.
    */
   public abstract void onEvicted( CountedTarget entry );

   public final void addEntry( final CountedTarget entry )
   {
      // registers the entry and, if it has a timer, starts tracking that timer

      String debugString = StringResources.translate( "" ) + entry + ", " + entry.getTarget();

      // Local copies guard against destroy nulling the fields, and if either is already null the
      // entry is silently not registered. A null entry fails earlier, in the debug string built
      // outside the try.
      Map entriesByKeyCopy = this.entriesByKey;
      Map tasksByKeyCopy = this.tasksByKey;

      if( entriesByKeyCopy != null && tasksByKeyCopy != null )
      {
         try
         {
            int count = entry.getCount();
            CountedEntry countedEntry = new CountedEntry( entry );

            entriesByKeyCopy.put( count, countedEntry );

            if( entry.getTarget() != null )
            {
               String interestString = StringResources.translate( "" ) + entry.getCount();

               // Only claims a target that has no listener. An existing listener is kept, so
               // purgeStale may later remove this timer under that listener's count rather than
               // this entry's.
               if( entry.getTarget().getListener() == null )
               {
                  entry.getTarget().setListener( entry );
                  ErrorReporter.logDebug( StringResources.translate( "" ) + entry );
               }

               entry.getTarget().markStart();

               tasksByKeyCopy.put( entry.getCount(), entry.getTarget() );
            }
         }
         catch( NullPointerException e )
         {
            // A NullPointerException inside the try is logged, not thrown, and anything already
            // put into the maps stays there.
            ErrorReporter.logException( StringResources.translate( "" ), e, StringResources.translate( "" ) + entriesByKeyCopy + StringResources.translate( "" ) + tasksByKeyCopy );
         }
      }
   }

   /**
    * The entry is always dropped, but the timer is removed only if it is finite or null. Example:
    * an infinite timer receives the message, stays registered, and the method still returns true;
    * with no timer under the count it returns false. After destroy it returns false without
    * checking the request.
    */
   @SuppressWarnings("unchecked")
   public final boolean removeEntry( AuthRequest request, String message )
   {
      // returns true if a timer was registered for the request

      boolean wasCanceled = false;

      Map entriesByKeyCopy = this.entriesByKey;
      Map tasksByKeyCopy = this.tasksByKey;

      if( entriesByKeyCopy != null && tasksByKeyCopy != null )
      {
         if( request == null )
            throw new NullPointerException( StringResources.translate( "" ) );

         entriesByKeyCopy.remove( request.getCount() );

         if( tasksByKeyCopy.containsKey( request.getCount() ) )
         {
            TimeoutTimer task = (TimeoutTimer) tasksByKeyCopy.get( request.getCount() );

            String tagString = StringResources.translate( "" ) + request.getCount();
            if( task != null )
            {
               task.onEventMessage( request, message );
               if( !task.isInfinite() && tasksByKeyCopy != null )
               {
                  tasksByKeyCopy.remove( request.getCount() );
                  return true;
               }
            }
            else
            {
               tasksByKeyCopy.remove( request.getCount() );
            }

            wasCanceled = true;
         }
      }

      return wasCanceled;
   }

   /**
    * Clears all entries and timers.
    */
   @SuppressWarnings("unchecked")
   public final void clear()
   {
      // Unlike the other methods, this dereferences both maps directly, so it relies on the
      // registry not having been destroyed.
      this.tasksByKey.clear();
      this.entriesByKey.clear();
   }
}
