package unnamed;

// Represents a set of operation flags
public abstract class FlagSet extends SessionCommand {
  private int[] values;
  private String[] labels;
  private boolean[] enabled;
  
  public FlagSet(Session session) {
    super(session);
    enabled = new boolean[6];
    values = new int[6];
    labels = new String[6];
  }
  
  // Gets all flags' bitwise value which have been enabled
  private int combinedFlagBits() {
    int value = 0;
    
    for (Flag flag : Flag.all()) {
      if (isFlagEnabled(flag)) {
        value += flag.getBit();
      }
    }

    return value;
  }
  
  // Checks if a certain flag is allowed by a scope
  public static boolean isFlagAllowed(FlagScope mask, Flag flag) {
    return ((mask == FlagScope.FULL || mask == FlagScope.PARTIAL) && (flag == Flag.DEFAULT || flag == Flag.MARKED)) || ((mask == FlagScope.FULL && flag == Flag.ALTERNATE));
  }
  
  // Sets a certain flag; the alternate flag maps to the forced one on a limited session
  public void setFlag(Flag flag, boolean value) {
    if (flag == Flag.ALTERNATE && session != null && session.isLimited()) {
      setFlag(Flag.FORCED, value);
    } else {
      enabled[flag.getIndex()] = value;
    }
  }
  
  // Checks the default flag
  public boolean isDefaultEnabled() {
    return isFlagEnabled(Flag.DEFAULT);
  }
  
  // Toggles all flags from a bitwise value
  public final void setFlagsFrom(int bits) {
    for (Flag flag : Flag.all()) {
      setFlag(flag, flag.isSetIn(bits));
    }
  }
  
  // Clears a certain flag
  public final void clearFlag(Flag flag) {
    setFlag(flag, false);
  }
  
  // Sets a certain value for a flag
  public final void setValue(Flag flag, int value) {
    values[flag.getIndex()] = value;
  }
  
  // Clears a certain value for a flag
  public final void clearValue(Flag flag) {
    values[flag.getIndex()] = -1;
  }
  
  // Gets a certain value for a flag
  public final int getValue(Flag flag) {
    return values[flag.getIndex()];
  }
  
  // Sets a certain label for a flag
  public final void setLabel(Flag key, Timestamp label) {
    labels[key.getIndex()] = label != null ? label.getString() : null;
  }
  
  // Clears a certain label for a flag
  public final void clearLabel(Flag key) {
    labels[key.getIndex()] = null;
  }
  
  // Gets a certain label for a flag
  public final String getLabel(Flag key) {
    return labels[key.getIndex()];
  }
  
  // Gets the comma separated codes of the enabled flags
  public final String describeEnabled() {
    StringBuffer buffer = new StringBuffer();
    
    for (Flag flag : Flag.all()) {
      if (isFlagEnabled(flag)) {
        if (buffer.length() > 0) {
          buffer.append(",");
        }
        
        buffer.append(flag.getCode());
      }
    }

    return buffer.toString();
  }
  
  // Checks if a certain flag is enabled
  public final boolean isFlagEnabled(Flag flag) {
    if (flag == Flag.ALTERNATE && session != null && session.isLimited()) {
      return isFlagEnabled(Flag.FORCED);
    } else {
      return enabled[flag.getIndex()];
    }
  }
  
  // Gets the enabled bits below the extra bit, dropping the marked bit when the forced one is set too
  public final int getAdjustedBits() {
    int value = combinedFlagBits() % Flag.EXTRA.getBit();
    
    if (isFlagEnabled(Flag.MARKED) && isFlagEnabled(Flag.FORCED)) {
      Logger.info(StringResources.translate("") + this);
      value -= Flag.MARKED.getBit();
    }
    
    return value;
  }
  
  // Gets all flags' bitwise value which have been enabled and contained in a scope
  public final int getMaskedBits(FlagScope mask) {
    int bits = 0;
    
    for (Flag flag : Flag.all()) {
      if (isFlagAllowed(mask, flag)) {
        if (isFlagEnabled(flag)) {
          bits |= flag.getBit();
        }
      }
    }
    
    return bits;
  }
  
  // Checks if the notice flag has been enabled
  public final boolean isNoticeEnabled() {
    return isFlagEnabled(Flag.NOTICE);
  }
  
  // Checks if either the marked or the forced flag is enabled
  public final boolean isEitherEnabled() {
    return isFlagEnabled(Flag.MARKED) || isFlagEnabled(Flag.FORCED);
  }
}
