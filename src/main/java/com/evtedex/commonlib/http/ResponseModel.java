/*
 * Generic server response envelope; isSuccess is true only when Outcome is exactly "Success",
 * compared case-sensitively.
 */
package com.evtedex.commonlib.http;

import java.util.List;
import java.util.Map;

public class ResponseModel<T> {
  public Map<String, String> Header;
  public String Outcome;
  public String Message;
  public List<ErrorRespButtons> Buttons;
  public String DataTime;
  public T Data;

  public boolean isSuccess(){
    return "Success".equals(Outcome);
  }
}
