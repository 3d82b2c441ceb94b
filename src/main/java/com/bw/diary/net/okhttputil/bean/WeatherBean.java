/*
 * Parses a weather response with a status int, a message and a list of results. Each result holds
 * location and now as string-to-string maps plus a last_update string.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class WeatherBean implements Serializable {

    public int status;
    public List<WeatherBean2> results;

    public String message;

    /**
     * A non-static inner class, so each instance is tied to an enclosing WeatherBean and must be
     * created through one, as outer.new WeatherBean2().
     */
    public class WeatherBean2 {

        public HashMap<String,String> location;
        public HashMap<String,String> now;
        public String last_update;

    }
}
