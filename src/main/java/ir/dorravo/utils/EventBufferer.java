/*
 * The lists are built in the caller's bufferRef and sizeRef, so every subscription of this
 * instance shares them, and bufferRef must hold a list before subscribing. An error passes
 * straight on without flushing, while completion emits the last list if it is non-empty.
 */
package ir.dorravo.utils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Groups the items of a source into lists whose summed values, as the criteria gives them, stay
 * within maxValue; an item worth more than maxValue goes alone in its list.
 */
public final class EventBufferer<T> implements ObservableOnSubscribe<List<T>> {
    public final Observable<T> source;
    public final Ref.IntRef sizeRef;
    public final long maxValue;
    public final Ref.ObjectRef<List<T>> bufferRef;
    public final Function1<T, Integer> criteria;

    public EventBufferer(Observable<T> source, Ref.IntRef sizeRef, long maxValue, Ref.ObjectRef<List<T>> bufferRef, Function1<T, Integer> criteria) {
        this.source = source;
        this.sizeRef = sizeRef;
        this.maxValue = maxValue;
        this.bufferRef = bufferRef;
        this.criteria = criteria;
    }

    @Override
    public void subscribe(ObservableEmitter<List<T>> emitter) {
        emitter.setDisposable(source.subscribe(item -> {
            int value = criteria.invoke(item);
            // Only a non-empty buffer is flushed. For example, with maxValue 10 and values 4, 5
            // and 3, adding the 3 would make 12, so [4, 5] goes out and [3] starts the next list.
            if (!bufferRef.element.isEmpty() && sizeRef.element + value > maxValue) {
                emitter.onNext(bufferRef.element);
                // A new list is made rather than calling clear(), so the list just emitted stays
                // unchanged downstream.
                bufferRef.element = new ArrayList<>();
                sizeRef.element = 0;
            }
            bufferRef.element.add(item);
            sizeRef.element += value;
        }, emitter::onError, () -> {
            if (!bufferRef.element.isEmpty()) {
                emitter.onNext(bufferRef.element);
            }
            emitter.onComplete();
        }));
    }
}
