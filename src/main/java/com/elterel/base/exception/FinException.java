/*
 * A RuntimeException that carries a class name, method name and message plus a link to an earlier
 * FinException, forming a chain that traceBack prints from this level down to the oldest. The two
 * static helpers turn the standard stack trace of any exception into a string.
 */
package com.elterel.base.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 自定义异常
 */
public class FinException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private String classname;// 异常栈-类名
    private String method;// 异常栈-方法名
    /**
     * Holds the same text as Throwable's message, since the main constructor passes it to super as
     * well.
     */
    private String message;// 异常栈-错误消息
    /**
     * The link is not passed to Throwable as a cause, so getCause and getExceptionMsg do not
     * follow it; only traceBack does.
     */
    private FinException previous = null;// 嵌套错误栈
    private String separator = "\n";// 转行符

    /**
     * 自定义异常构造方法
     *
     * @param classname
     * @param method
     * @param message
     * @param previous
     */
    public FinException(String classname, String method, String message, FinException previous) {
        super(message);
        this.classname = classname;
        this.method = method;
        this.message = message;
        this.previous = previous;

    }


    public FinException() {
        // Both short constructors end in the four-argument one, with empty class and method names
        // and no earlier level.
        this("");
    }

    public FinException(String message) {
        this("", "", message, null);
    }

    /**
     * 输出异常栈信息
     *
     * @return
     */
    public String traceBack() {
        return traceBack("\n");
    }

    /**
     * 输出异常栈信息
     *
     * @param separator
     * @return
     */
    public String traceBack(String separator) {
        // The separator is stored in the field, so it replaces the default for later calls on this
        // instance, and this level's separator is used for every level printed.
        this.separator = separator;
        StringBuilder sb = new StringBuilder();
        sb.append("Calling sequence (top to bottom)");
        sb.append(this.separator);
        int i = 0;
        // Walks from this exception through each previous link; a chain of two yields a --level
        // 1---- block for this one and a --level 2---- block for the earlier one.
        for (FinException td = this; td != null; td = td.previous) {
            i++;
            sb.append("--level ");
            sb.append(i);
            sb.append("----");
            sb.append(this.separator);
            sb.append("Class/Method: ");
            sb.append(td.classname);
            sb.append("/");
            sb.append(td.method);
            sb.append(this.separator);
            sb.append("Message : ");
            sb.append(td.message);
            sb.append(this.separator);
        }
        return sb.toString();
    }


    /**
     * 将Exception的堆栈信息转换为字符串
     *
     * @param e
     * @return
     */
    public static String getErrorStack(Exception e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * 获取异常栈信息字符串，包括内循环异常
     *
     * @param e Exception
     * @return String
     */
    public static String getExceptionMsg(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The full trace comes first; each cause on the getCause chain is then printed again as
        // its own trace into the same writer.
        e.printStackTrace(pw);
        Throwable t = e.getCause();
        while (t != null) {
            t.printStackTrace(pw);
            t = t.getCause();
        }
        // Closing the PrintWriter flushes it, so the StringWriter holds the whole text before it
        // is read.
        pw.close();
        return sw.toString();
    }
}
