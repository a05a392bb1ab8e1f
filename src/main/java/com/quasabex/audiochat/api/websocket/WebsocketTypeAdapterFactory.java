/*
 * registerSubtype fills two maps, label to class and class to label. When Gson asks for an adapter
 * for exactly the base type, create fetches a delegate adapter per subtype that bypasses this
 * factory and wraps them in one adapter. Reading parses the whole object, picks a delegate by its
 * label and converts the tree. Writing picks a delegate by the value's runtime class and adds the
 * label unless it is kept in the object. create copies the registrations into its own maps, so
 * subtypes registered after Gson first builds this adapter are not seen by it.
 */
package com.quasabex.audiochat.api.websocket;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes the subclasses of one base type by a label in the field typeField, for example
 * {"type":"offer",...} as OfferEvent. It acts only on the base type itself: a subclass written as
 * its own class goes through Gson's plain adapter. An unknown or missing label fails the read.
 */
public class WebsocketTypeAdapterFactory<T> implements TypeAdapterFactory {

    private final Class<T> mBaseType;
    private final String mTypeField;
    /**
     * true keeps the label in the object as well (the base type declares the field itself).
     */
    private final boolean mMaintainType;
    /**
     * Registering the same label twice replaces it here but leaves both classes mapped to it in
     * mSubtypeToLabel; registering one class twice does the reverse.
     */
    private final Map<String, Class<? extends T>> mLabelToSubtype = new HashMap<>();
    private final Map<Class<?>, String> mSubtypeToLabel = new HashMap<>();

    private WebsocketTypeAdapterFactory(Class<T> baseType, String typeField, boolean maintainType) {
        mBaseType = baseType;
        mTypeField = typeField;
        mMaintainType = maintainType;
    }

    public static <T> WebsocketTypeAdapterFactory<T> of(Class<T> baseType, String typeField, boolean maintainType) {
        return new WebsocketTypeAdapterFactory<>(baseType, typeField, maintainType);
    }

    /**
     * Returns this so registrations can be chained.
     */
    public WebsocketTypeAdapterFactory<T> registerSubtype(Class<? extends T> type, String label) {
        mLabelToSubtype.put(label, type);
        mSubtypeToLabel.put(type, label);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Exact match on the raw type: for a subclass or any other type, null tells Gson to try
        // its other factories.
        if (type.getRawType() != mBaseType) {
            return null;
        }
        final Map<String, TypeAdapter<?>> labelToDelegate = new HashMap<>();
        final Map<Class<?>, TypeAdapter<?>> subtypeToDelegate = new HashMap<>();
        for (Map.Entry<String, Class<? extends T>> entry : mLabelToSubtype.entrySet()) {
            // getDelegateAdapter skips this factory, so each subtype gets Gson's ordinary adapter
            // instead of recursing back here.
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            labelToDelegate.put(entry.getKey(), delegate);
            subtypeToDelegate.put(entry.getValue(), delegate);
        }

        // nullSafe writes null for a null value and returns null on a JSON null before this body
        // runs, so the null checks inside are only a second guard.
        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                // The whole element is parsed first because the label may come after other fields
                // in the JSON.
                JsonElement element = Streams.parse(in);
                if (element.isJsonNull()) {
                    return null;
                }
                // Removing the label keeps a field the subtype may not declare out of its tree;
                // keeping it lets the base type's own field receive it. A non-object element such
                // as an array makes getAsJsonObject throw IllegalStateException.
                JsonElement label = mMaintainType
                        ? element.getAsJsonObject().get(mTypeField)
                        : element.getAsJsonObject().remove(mTypeField);
                // A missing label, or one that is an object or array, fails here. A number label
                // passes and is matched by its string form, so 5 looks up "5".
                if (label == null || !label.isJsonPrimitive()) {
                    throw new JsonParseException("no " + mTypeField + " in " + element);
                }
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) labelToDelegate.get(label.getAsString());
                if (delegate == null) {
                    throw new JsonParseException("unknown " + mTypeField + " " + label);
                }
                // Converts the already parsed tree, without reading the stream again.
                return delegate.fromJsonTree(element);
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) subtypeToDelegate.get(value.getClass());
                if (delegate == null) {
                    throw new JsonParseException("unregistered " + value.getClass().getName());
                }
                JsonObject object = delegate.toJsonTree(value).getAsJsonObject();
                if (!mMaintainType) {
                    // Appends the label from mSubtypeToLabel; with mMaintainType true it is
                    // already in the object as the base type's own field.
                    object.addProperty(mTypeField, mSubtypeToLabel.get(value.getClass()));
                }
                Streams.write(object, out);
            }
        }.nullSafe();
    }
}
