/*
 * Reads and writes a per-session cache file of attribute values for resource nodes, and asks a
 * remote source for changes since the last recorded change. importFile opens the file and hands a
 * CacheReader to parseEntries, which walks nested elements, resolves each entry to a node through
 * the session, and sets or clears the named attribute on that node. parseEntries also captures
 * lastChange, which saveFile writes back out along with every attribute held in the session's node
 * store. submit builds a request from lastChange and returns the count produced by a
 * RetryingStateHandler. finish repairs date pairs on all nodes and then queues a follow-up task,
 * and most loops stop early once the session is no longer active or can no longer save.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public final class CacheImporter
{
  /**
   * Shared by every method: it supplies the storage file, the node store, node lookup and the
   * active and can-save checks.
   */
  Session session;
  /**
   * Filled from the tag 986 element by parseEntries, written by saveFile, passed to
   * store.buildMenu by submit, and reset by clear.
   */
  Timestamp lastChange;
  /**
   * Set to true only by flushStore.
   */
  boolean reloaded;
  /**
   * Builds the ChatTab that submit dispatches through.
   */
  private SyncController store;
  /**
   * Passed to every dispatchMessage call made by submit.
   */
  private SyncReporter reporter;
  
  public CacheImporter(SyncController store, Session session, SyncReporter reporter)
  {
    this.store = store;
    this.session = session;
    this.reporter = reporter;
  }
  
  /**
   * Looked up from the session's storage on each call under Paths.CACHE_FILE, so import, save and
   * flushStore all act on the same file.
   */
  private File getStorageFile()
  {
    return session.getStorage().getFile(Paths.CACHE_FILE, null);
  }
  
  /**
   * Returns the number of entries applied to nodes, or -1 when the session turns out to be
   * inactive. The reader advances one event at a time. Each nested loop runs until the end tag of
   * its own element (721, 1036, 715, 600, then 1051), and its last step is always next(). An
   * element only counts when both its tag id and its namespace match.
   */
  final int parseEntries(CacheReader cacheReader) throws IOException, MalformedDataException
  {
    int updateCount = 0;
    
    while(cacheReader.hasMore())
    {
      if(cacheReader.isStartTag())
      {
        // Checked at every start tag so that a closed session stops the parse early; -1 lets
        // callers tell an abort apart from zero updates.
        if(!session.isActive()) return -1;
        
        int tagId = cacheReader.getTagId();
        
        // Elements with tag id 1001 or 681 go to AuthException.handle, and parsing continues only
        // if that call returns.
        if(tagId == 1001 && cacheReader.matchesNamespace(StringResources.translate("")) || tagId == 681 && cacheReader.matchesNamespace(StringResources.translate("")))
          AuthException.handle(cacheReader);
          
        if(tagId == 721 && cacheReader.matchesNamespace(StringResources.translate("")))
        {
          while(!(cacheReader.isEndTag() && cacheReader.getTagId() == 721 && cacheReader.matchesNamespace(StringResources.translate(""))))
          {
            if(cacheReader.isStartTag())
            {
              tagId = cacheReader.getTagId();
              
              if(tagId == 986 && cacheReader.matchesNamespace(StringResources.translate("")))
              {
                // Each later 986 element overwrites the earlier one, so the last value read wins.
                lastChange = new Timestamp(cacheReader.nextText());
              }
              else if(tagId == 1036 && cacheReader.matchesNamespace(StringResources.translate("")))
              {
                // The name comes from a 1002 element and is used by the following 715 elements in
                // the same 1036 block, so the name must come before the values.
                String attributeName = null;
                
                while(!(cacheReader.isEndTag() && cacheReader.getTagId() == 1036 && cacheReader.matchesNamespace(StringResources.translate(""))))
                {
                  if(cacheReader.isStartTag())
                  {
                    tagId = cacheReader.getTagId();
                    
                    if(tagId == 1002 && cacheReader.matchesNamespace(StringResources.translate("")))
                    {
                      attributeName = cacheReader.nextText();
                    }
                    else if(tagId == 715 && cacheReader.matchesNamespace(StringResources.translate("")))
                    {
                      
                      Attribute attribute = Attribute.forName(attributeName);
                      
                      // A name that Attribute.forName cannot resolve ends the whole parse with a
                      // NullPointerException, which importFile handles as an unexpected failure.
                      if(attribute == null) throw new NullPointerException(StringResources.translate(""));
                      
                      while(!(cacheReader.isEndTag() && cacheReader.getTagId() == 715 && cacheReader.matchesNamespace(StringResources.translate(""))))
                      {
                        if(cacheReader.isStartTag() && cacheReader.getTagId() == 600 && cacheReader.matchesNamespace(StringResources.translate("")))
                        {
                          // The kind is read from an attribute of the 600 element and decides
                          // below which id is used to find the node.
                          EntryKind valueType = EntryKind.parse(cacheReader.getAttributeValue(StringResources.translate("")));
                          
                          // These start fresh for each 600 entry so no value leaks between
                          // entries. An entry with no index or time stores -1 and null.
                          ResourceNode resource = null;
                          int indexId = -1;
                          Timestamp timestamp = null;
                          String groupId = null;
                          String uniqueId = null;
                          String addressText = null;
                          boolean removed = false;
                          
                          while(!(cacheReader.isEndTag() && cacheReader.getTagId() == 600 && cacheReader.matchesNamespace(StringResources.translate(""))))
                          {
                            if(cacheReader.isStartTag())
                            {
                              tagId = cacheReader.getTagId();
                              
                              if(tagId == 1209 && cacheReader.matchesNamespace(StringResources.translate("")))
                              {
                                indexId = cacheReader.nextInt();
                              }
                              else if(tagId == 1245 && cacheReader.matchesNamespace(StringResources.translate("")))
                              {
                                uniqueId = cacheReader.nextText();
                              }
                              else if(tagId == 1086 && cacheReader.matchesNamespace(StringResources.translate("")))
                              {
                                timestamp = new Timestamp(cacheReader.nextText());
                              }
                              else if(tagId == 488 && cacheReader.matchesNamespace(StringResources.translate("")))
                              {
                                groupId = cacheReader.nextText();
                              }
                              else if(tagId == 695 && cacheReader.matchesNamespace(StringResources.translate("")))
                              {
                                removed = cacheReader.nextBoolean();
                              }
                              else if(tagId == 1051 && cacheReader.matchesNamespace(StringResources.translate("")))
                              {
                                
                                // Set from the children of a 1051 element, which are told apart by
                                // namespace only. The qualifier is kept as addressText only when
                                // the email field equals a fixed string.
                                String addressQualifier = null;
                                String emailAddress = null;
                                
                                while(!(cacheReader.isEndTag() && cacheReader.getTagId() == 1051 && cacheReader.matchesNamespace(StringResources.translate(""))))
                                {
                                  if(cacheReader.isStartTag())
                                  {
                                    if(cacheReader.matchesNamespace(StringResources.translate("")))
                                      emailAddress = cacheReader.nextText();
                                    else if(cacheReader.matchesNamespace(StringResources.translate("")))
                                      addressQualifier = cacheReader.nextText();
                                  }
                                  
                                  cacheReader.next();
                                }
                                
                                if(StringUtils.isEqual(emailAddress, StringResources.translate("")))
                                  addressText = addressQualifier;
                              }
                            }
                            
                            cacheReader.next();
                          }
                          
                          // Checked again once an entry is fully read, before any node is touched.
                          if(!session.isActive()) return -1;
                          
                          // CONTACT entries are looked up by uniqueId in PRIMARY mode. GROUP
                          // entries are looked up by groupId in TERTIARY or SECONDARY mode,
                          // depending on the prefix of addressText. Any other kind, a missing id,
                          // or a missing or unmatched prefix leaves resource null, so the entry is
                          // skipped and not counted.
                          if(valueType == EntryKind.CONTACT && uniqueId != null && uniqueId.length() > 0)
                            resource = session.resolveNode(uniqueId, FieldMode.PRIMARY);
                            
                          if(valueType == EntryKind.GROUP && StringUtils.hasText(groupId))
                          {
                            if(addressText != null)
                            {
                              if(addressText.startsWith(StringResources.translate("")))
                                resource = session.resolveNode(groupId, FieldMode.TERTIARY);
                              else if(addressText.startsWith(StringResources.translate("")))
                                resource = session.resolveNode(groupId, FieldMode.SECONDARY);
                            }
                          }
                          
                          if(resource != null)
                          {
                            if(attribute == null)
                              throw new NullPointerException(StringResources.translate(""));
                              
                            // For a removed entry, all three clearing calls are made on the
                            // attribute. Otherwise the attribute is flagged and given the entry's
                            // index and time.
                            if(removed)
                            {
                              resource.removeAttribute(attribute);
                              resource.resetAttribute(attribute);
                              resource.clearAttribute(attribute);
                            }
                            else
                            {
                              resource.setFlag(attribute, true);
                              resource.setIndex(attribute, indexId);
                              resource.setTime(attribute, timestamp);
                            }
                            
                            // Only entries that resolved to a node are counted, whether they were
                            // removed or set.
                            updateCount++;
                          }
                        }
                        
                        cacheReader.next();
                      }
                    }
                  }
                  
                  cacheReader.next();
                }
              }
            }
            
            cacheReader.next();
          }
        }
      }
      cacheReader.next();
    }
    
    return updateCount;
  }
  
  /**
   * Adds the session name in parentheses; for example, "loaded" in session "work" logs "loaded
   * (work)".
   */
  private void logDebug(String message)
  {
    AppLogger.logger.debug(message + " (" + session.getName() + ")");
  }
  
  /**
   * Walks an array taken from the node store and stops at the first node found after the session
   * has gone inactive. Any Throwable is reported together with the last step reached, from 0 to 3.
   */
  private void fixDateRanges()
  {
    // step reached, reported on failure
    int step = 0;
    
    try
    {
      if(!session.isActive()) return;
      
      step = 1;
      
      ResourceNode[] nodes = session.getNodeStore().toArray();
      
      for(ResourceNode node : nodes)
      {
        step = 2;
        
        if(session.isActive())
        {
          if(node.hasAttribute(Attribute.FIRST_DATE) && node.hasAttribute(Attribute.LAST_DATE))
          {
            Date firstDate = SystemInfo.parseDate(node.getAttribute(Attribute.FIRST_DATE));
            Date lastDate = SystemInfo.parseDate(node.getAttribute(Attribute.LAST_DATE));
            
            // The pair is skipped when either value yields a null date.
            if(firstDate != null && lastDate != null)
            {
              logDebug(StringResources.translate("") + node.getName());
              
              // For example, a FIRST_DATE of March with a LAST_DATE of January drops LAST_DATE.
              if(firstDate.after(lastDate))
              {
                node.removeAttribute(Attribute.LAST_DATE);
                node.resetAttribute(Attribute.LAST_DATE);
                node.clearAttribute(Attribute.LAST_DATE);
              }
              
              if(lastDate.after(firstDate))
              {
                node.removeAttribute(Attribute.FIRST_DATE);
                node.resetAttribute(Attribute.FIRST_DATE);
                node.clearAttribute(Attribute.FIRST_DATE);
              }
            }
          }
          
          step = 3;
          
          if(node.hasAttribute(Attribute.START_TIME) && node.hasAttribute(Attribute.END_TIME))
          {
            Date startTime = SystemInfo.parseDate(node.getAttribute(Attribute.START_TIME));
            Date endTime = SystemInfo.parseDate(node.getAttribute(Attribute.END_TIME));
            
            logDebug(StringResources.translate("") + node.getName());
            
            if(startTime != null && endTime != null)
            {
              // A start later than its end drops END_TIME and keeps START_TIME.
              if(startTime.after(endTime))
              {
                node.removeAttribute(Attribute.END_TIME);
                node.resetAttribute(Attribute.END_TIME);
                node.clearAttribute(Attribute.END_TIME);
              }
            }
          }
        }
        else break;
      }
    }
    catch(Throwable ex)
    {
      ErrorReporter.report(StringResources.translate(""), ex, StringResources.translate("") + step);
    }
  }
  
  /**
   * Same message format as logDebug, but at info level.
   */
  final void logInfo(String message)
  {
    AppLogger.logger.info(message + " (" + session.getName() + ")");
  }
  
  /**
   * Returns the parseEntries count, 0 when no file exists, or -1 on any failure. An unexpected
   * exception outside debug mode is reported and the file is deleted, so the next import starts
   * without it. In debug mode the file is kept.
   */
  public final int importFile()
  {
    int count = 0;
    File file = getStorageFile();
    
    // A missing file has a java.io.File length of 0, so the label and the log line are built
    // before the existence check without failing.
    Timer timer = new Timer(AppLogger.defaultLogger, StringResources.translate("") + file.length() + ")");
    logDebug(StringResources.translate("") + file.length());
    
    try
    {
      if(FileUtils.exists(file))
      {
        CacheReader reader = null;
        try
        {
          reader = CacheReader.open(file);
          // A -1 from an inactive session passes through unchanged.
          count = parseEntries(reader);
        }
        finally
        {
          // Freed in finally, so the reader is released even when parsing throws.
          if(reader != null) reader.free();
        }
      }
    }
    catch(IOException | MalformedDataException ex)
    {
      count = -1;
    }
    catch(Exception ex)
    {
      if(DebugFlags.isEnabled())
      {
        ErrorReporter.reportDebug(StringResources.translate(""), ex, StringResources.translate("") + FileUtils.describe(file));
        count = -1;
      }
      else
      {
        ErrorReporter.report(StringResources.translate(""), ex, StringResources.translate("") + FileUtils.describe(file));
        count = -1;
        file.delete();
      }
    }
    finally
    {
      timer.stop();
    }
    return count;
  }
  
  /**
   * Writes three outer elements. For each attribute with a name, it writes a group holding the
   * name and one entry per node that carries the attribute. Then it closes the list and writes
   * lastChange. canSave is checked before starting, at every node and before the final save; a
   * failed check discards the output. Other exceptions are reported with the last step reached,
   * from 0 to 8.
   */
  public final void saveFile()
  {
    Exception error = null;
    // step reached, reported on failure
    int step = 0;
    
    File file = getStorageFile();
    try
    {
      if(!session.canSave()) return;
      
      Timer timer = new Timer(AppLogger.defaultLogger, StringResources.translate(""));
      
      XmlWriter xmlWriter = new XmlWriter(file);
      
      xmlWriter.startElement(StringResources.translate(""));
      xmlWriter.startElement(StringResources.translate(""));
      xmlWriter.startElement(StringResources.translate(""));
      
      step = 1;
      
      Attribute attributes[] = Attribute.all();
      
      for(Attribute attr : attributes)
      {
        step = 2;
        
        if(attr.getName() != null)
        {
          xmlWriter.startElement(StringResources.translate(""));
          xmlWriter.writeElement(StringResources.translate(""), attr.getName());
          xmlWriter.startElement(StringResources.translate(""));
          step = 3;
          
          for(ResourceNode node : session.getNodeStore().toArray())
          {
            step = 4;
            
            if(!session.canSave())
            {
              xmlWriter.cancel();
              return;
            }
            
            if(node.hasAttribute(attr))
            {
              // An entry holds a mode attribute for PRIMARY or TERTIARY nodes (SECONDARY nodes get
              // none), then the long value, the node name for those two modes, an extra nested
              // block for TERTIARY only, and finally the attribute value.
              xmlWriter.beginTag(StringResources.translate(""));
              
              if(node.getFieldMode() == FieldMode.PRIMARY)
                xmlWriter.writeAttribute(StringResources.translate(""), StringResources.translate(""));
              else if(node.getFieldMode() == FieldMode.TERTIARY)
                xmlWriter.writeAttribute(StringResources.translate(""), StringResources.translate(""));
                
              xmlWriter.endBeginTag();
              
              xmlWriter.writeLongElement(StringResources.translate(""), node.getLong(attr));
              
              if(node.getFieldMode() == FieldMode.PRIMARY)
              {
                xmlWriter.writeElement(StringResources.translate(""), node.getName());
              }
              else if(node.getFieldMode() == FieldMode.TERTIARY)
              {
                xmlWriter.writeElement(StringResources.translate(""), node.getName());
              }
              
              if(node.getFieldMode() == FieldMode.TERTIARY)
              {
                xmlWriter.startElement(StringResources.translate(""));
                xmlWriter.startElement(StringResources.translate(""));
                xmlWriter.writeElement(StringResources.translate(""), StringResources.translate(""));
                xmlWriter.writeElement(StringResources.translate(""), StringResources.translate(""));
                xmlWriter.endElement(StringResources.translate(""));
                xmlWriter.endElement(StringResources.translate(""));
              }
              
              xmlWriter.writeElement(StringResources.translate(""), node.getAttribute(attr));
              
              xmlWriter.endElement(StringResources.translate(""));
            }
            
            step = 5;
          }
          
          xmlWriter.endElement(StringResources.translate(""));
          step = 6;
          xmlWriter.endElement(StringResources.translate(""));
        }
      }
      
      step = 7;
      
      // The list element is closed first, so lastChange sits after the attribute list, inside the
      // two outer elements.
      xmlWriter.endElement(StringResources.translate(""));
      
      if(lastChange != null)
        xmlWriter.writeElement(StringResources.translate(""), lastChange.getString());
        
      xmlWriter.endElement(StringResources.translate(""));
      xmlWriter.endElement(StringResources.translate(""));
      
      step = 8;
      
      // If the session lost the ability to save while the output was being built, the partial
      // output is cancelled rather than saved.
      if(session.canSave()) xmlWriter.save();
      else xmlWriter.cancel();
      
      timer.stop();
    }
    catch(IOException ex)
    {}
    catch(Exception ex)
    {
      error = ex;
    }
    
    if(error != null)
    {
      ErrorReporter.reportError(StringResources.translate("") + step, error);
    }
  }
  
  /**
   * A null tab from store.buildMenu returns -1 without dispatching. Otherwise the returned value
   * is whatever the handler holds after dispatchMessage, cast to Integer.
   */
  public final int submit(final RemoteUrlTask task)
  {
    logDebug(StringResources.translate("") + lastChange);
    StateHandler handler = new RetryingStateHandler(this);
    
    ChatTab tab = store.buildMenu(lastChange);
    
    if(tab == null) return -1;
    
    Timer timer = new Timer(AppLogger.defaultLogger, StringResources.translate("") + (lastChange == null ? StringResources.translate("") : StringResources.translate("")) + ")");
    
    tab.dispatchMessage(reporter, handler, task, StringResources.translate(""));
    
    timer.stop();
    return (Integer) handler.getResult();
  }
  
  /**
   * With lastChange null, saveFile leaves out the change element and the next submit builds its
   * request without a marker.
   */
  public final void clear()
  {
    lastChange = null;
  }

  // FailureHandler's reload: the cache file is dropped once and the whole list asked for again
  static void flushStore(CacheImporter importer)
  {
    importer.reloaded = true;
    // With the file gone, the next importFile finds nothing and returns 0.
    importer.getStorageFile().delete();
  }

  /**
   * Resubmits with a null task and returns submit's result, for example -1 when no tab can be
   * built.
   */
  static int currentState(CacheImporter importer)
  {
    return importer.submit(null);
  }
  
  /**
   * The date repair always runs (it returns at once for an inactive session), but the follow-up
   * SafeTaskRunnable is queued only while the session is active.
   */
  public final void finish()
  {
    fixDateRanges();
    if(session.isActive())
      ThreadUtil.runLater(StringResources.translate(""), new SafeTaskRunnable(this));
  }
}
