/*
 * Stand-in for the Umeng push SDK (UPush API, com.umeng.message.common.inter), written for this
 * project: the outcome of a tag change.
 */
package com.umeng.message.common.inter;

public interface ITagManager {

    class Result {

        public final String status;
        public final String msg;

        public Result(String status, String msg) {
            this.status = status;
            this.msg = msg;
        }
    }
}
