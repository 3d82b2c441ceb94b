/*
 * Empty Serializable class, so Gson decoding into it ignores every JSON key and keeps no data.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;

public class PlanDetailBeanBean implements Serializable {
}
