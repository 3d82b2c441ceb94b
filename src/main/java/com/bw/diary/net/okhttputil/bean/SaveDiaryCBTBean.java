/*
 * Holds one step of a question-and-answer flow for a diary entry: the number of questions, the
 * current question, an end flag and a hint. The top class and every nested class implement
 * Serializable, so the whole tree can go through Java serialization. The question carries its
 * text, image and type codes, the options shown in simpleCBTOperation, the simpleCBTJudge entries
 * that pair an id with a nextId, and answer lists. Several look-prefixed fields, cbtAnswers and
 * the explanation lists do not appear in the sample response.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaveDiaryCBTBean extends BaseBean implements Serializable {

    /**
     * questionNums : 3
     * question : {"questionId":15,"questionContentId":1,"questionTitle":"我感觉","questionIdx":1,"questionType":8,"questionImg" :"https://www.baidu.com","answerType":10,"simpleCBTOperation":[{"operationContent":"紧迫而渴望"}],"simpleCBTJudge":[{"id":1071,"nextId":"3"},{"id":1072,"nextId":"2"},{"id":1073,"nextId":"0"}]}
     * isend : false
     */

    public int questionNums;
    public QuestionDTO question;
    /**
     * isend is a Boolean wrapper, so it is null when never set, and unboxing it, as in if (isend),
     * then throws NullPointerException.
     */
    public Boolean isend;
    public String hint;

    public static class QuestionDTO implements Serializable{
        /**
         * questionId : 15
         * questionContentId : 1
         * questionTitle : 我感觉
         * questionIdx : 1
         * questionType : 8
         * questionImg : https://www.baidu.com
         * answerType : 10
         * simpleCBTOperation : [{"operationContent":"紧迫而渴望"}]
         * simpleCBTJudge : [{"id":1071,"nextId":"3"},{"id":1072,"nextId":"2"},{"id":1073,"nextId":"0"}]
         */

        public int questionId;
        public int questionContentId;
        public String questionTitle;
        public int questionIdx;
        public int questionType;
        public String questionImg;
        public int answerType;
        /**
         * Both lists stay null when the response has no such key, so check them before iterating.
         */
        public List<simpleCBTOperationDTO> simpleCBTOperation;
        public List<simpleCBTJudgeDTO> simpleCBTJudge;


        public List<simpleCBTAnswerDTO> simpleCBTAnswer;

        /**
         * Declared as the concrete ArrayList and not initialised, so code must create it before
         * the first add.
         */
        public ArrayList<String> cbtAnswers ;//记录选择的答案
        public Object lookAnswerContent;
        public boolean lookIsend;
        public int lookCurrentDataPosition;
        public String lookEventTag;
        public String lookFeelingNumber;
        /**
         * An int, so it reads 0 until it is set.
         */
        public int lookNextId;
        public String questionExplan;
        public List<String> cbtExplan;
        public String instruction;
        public List<String> cbtAssist;

        public List<simpleCBTAssistDTO> simpleCBTAssist;

        public static class simpleCBTAnswerDTO implements Serializable{
            public String answerContent;
            public int id;
        }

        public static class simpleCBTOperationDTO implements Serializable{
            /**
             * operationContent : 紧迫而渴望
             */

            public String operationContent;

        }

        public static class simpleCBTJudgeDTO implements Serializable{
            /**
             * id : 1071
             * nextId : 3
             */


            public int id;
            /**
             * nextId is a String ("3", "2" and "0" in the sample), so numeric use needs
             * Integer.parseInt, which throws NumberFormatException on empty text.
             */
            public String nextId;
        }

        public static class simpleCBTAssistDTO implements Serializable{
            /**
             *  "id": "1160",
             *   "languageId": "",
             *   "assistContent": "1",
             *   "simplecbtConfig": ""
             */

            public int id;
            public String languageId;
            public String assistContent;
            public String simplecbtConfig;

        }





    }
}
