/*
 * Finds each @ModuleInit method declared on every owner's class and superclasses, orders each
 * owner's methods by module name, and splits them by policy into two batches. Targets and methods
 * sit in parallel lists, entry i of one pairing with entry i of the other. The main batch runs
 * inside init on the caller's thread, since it is subscribed with no scheduler. The looper batch
 * is subscribed on a scheduler over ThreadHandler's looper, and only when it is not empty. Each
 * finished method reports its module name, or its method name when that is empty, to an
 * InitObserver.
 */
package com.rm.lib.init;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Runs the @ModuleInit methods of the given owners: those ON_MAIN_THREAD at once, in module name order,
 * those ON_LOOPER_THREAD on the init looper thread. InitObserver logs each module as it is done.
 */
public final class InitProvider {

    private final ThreadHandler threadHandler = new ThreadHandler();

    public void init(Object... owners) {
        List<Object> mainTargets = new ArrayList<>();
        List<Method> mainMethods = new ArrayList<>();
        List<Object> looperTargets = new ArrayList<>();
        List<Method> looperMethods = new ArrayList<>();
        for (Object owner : owners) {
            List<Method> methods = new ArrayList<>();
            for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(ModuleInit.class)) {
                        methods.add(method);
                    }
                }
            }
            // The sort is per owner: with main-thread methods, owners A with b, a and B with c run
            // a, b, then c.
            methods.sort((a, b) -> a.getAnnotation(ModuleInit.class).moduleName()
                    .compareTo(b.getAnnotation(ModuleInit.class).moduleName()));
            for (Method method : methods) {
                // Lets private init methods be invoked.
                method.setAccessible(true);
                boolean main = method.getAnnotation(ModuleInit.class).initPolicy() == InitPolicy.ON_MAIN_THREAD;
                (main ? mainTargets : looperTargets).add(owner);
                (main ? mainMethods : looperMethods).add(method);
            }
        }
        run(mainTargets, mainMethods, null);
        if (!looperMethods.isEmpty()) {
            // The first getHandler call is what starts the looper thread.
            run(looperTargets, looperMethods, AndroidSchedulers.from(threadHandler.getHandler().getLooper()));
        }
    }

    private void run(List<Object> targets, List<Method> methods, Scheduler scheduler) {
        Observable<Object> inits = Observable.create(emitter -> {
            for (int i = 0; i < methods.size(); i++) {
                Method method = methods.get(i);
                try {
                    method.invoke(targets.get(i));
                } catch (InvocationTargetException e) {
                    // Observable.create turns this throw into onError, so the rest of the batch
                    // never runs.
                    throw new IllegalStateException("init " + method.getName() + " failed", e.getCause());
                }
                ModuleInit init = method.getAnnotation(ModuleInit.class);
                emitter.onNext(init.moduleName().isEmpty() ? method.getName() : init.moduleName());
            }
            emitter.onComplete();
        });
        if (scheduler != null) {
            inits = inits.subscribeOn(scheduler);
        }
        inits.subscribe(new InitObserver(this));
    }
}
