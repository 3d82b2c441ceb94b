/*
 * Wraps every method and constructor annotated with Log. Before the call it logs a debug line with
 * the simple class name, the method name and the arguments, and after the call it logs the result
 * and the elapsed milliseconds.
 */
package com.bw.diary.aop;

import android.os.SystemClock;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.CodeSignature;

import java.util.Arrays;

import timber.log.Timber;

/**
 * desc   : Debug 日志切面: entry with arguments, exit with result and time in ms
 */
@Aspect
public class LogAspect {

    @Pointcut("execution(@com.bw.diary.aop.Log * *(..))")
    public void method() {
    }

    @Pointcut("execution(@com.bw.diary.aop.Log *.new(..))")
    public void constructor() {
    }

    @Around("(method() || constructor()) && @annotation(log)")
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, Log log) throws Throwable {
        CodeSignature signature = (CodeSignature) joinPoint.getSignature();
        String name = signature.getDeclaringType().getSimpleName() + "." + signature.getName();
        Timber.tag(log.value()).d("⇢ %s%s", name, Arrays.toString(joinPoint.getArgs()));
        long start = SystemClock.elapsedRealtime();
        // An exception from the call propagates before the exit line, so a failed call logs only
        // its entry. SystemClock.elapsedRealtime keeps the measured time unaffected by wall-clock
        // changes.
        Object result = joinPoint.proceed();
        Timber.tag(log.value()).d("⇠ %s [%dms] = %s", name, SystemClock.elapsedRealtime() - start, result);
        return result;
    }
}
