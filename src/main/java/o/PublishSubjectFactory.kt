/*
 * Builds a new PublishSubject of JSON objects wrapped in a SerializedSubject, so that concurrent
 * onNext calls are serialized.
 */
package o

import org.json.JSONObject
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject

/**
 * PublishSubject Factory
 */
object PublishSubjectFactory : Function0<SerializedSubject<JSONObject, JSONObject>> {

    override fun invoke(): SerializedSubject<JSONObject, JSONObject> {
        return SerializedSubject(PublishSubject.create<JSONObject>())
    }
}
