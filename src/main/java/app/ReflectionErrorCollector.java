/*
 * An Exception that gathers ReflectionLookupError entries and renders them in toString by the kind
 * of cause. A missing field lists the target class's declared fields, a missing method shows its
 * signature, and anything else shows the cause and the class. toString clears the list, so a
 * second call returns an empty string unless new errors were added. Every entry needs a target
 * class set.
 */
package app;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Collects ReflectionLookupError instances and prints them all at once in toString(), which also clears them.
 */
public class ReflectionErrorCollector extends Exception {

    private ArrayList<ReflectionLookupError> errors = new ArrayList<>();

    public ReflectionErrorCollector(String detailMessage) {
        super(detailMessage);
    }

    public void addError(ReflectionLookupError error) {
        errors.add(error);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (ReflectionLookupError error : errors) {
            if (error.getCause() instanceof NoSuchFieldException) {
                stringBuilder.append("No such field #").append(error.getTargetClass().getName()).
                        append(".").append(error.getMemberName());

                Field[] fields = error.getTargetClass().getDeclaredFields();
                stringBuilder.append("# DeclaredFields:");
                for (Field field : fields) {
                    stringBuilder.append(field.getName()).append(",");
                }
                stringBuilder.append("### Item End \n");
            } else if (error.getCause() instanceof NoSuchMethodException) {
                stringBuilder.append("No such method #").append(error.getTargetClass().getName()).append("->").
                        append(error.getSignature()).append("### Item End \n");
            } else {
                // This entry has no "### Item End" terminator, so the next entry follows it
                // directly.
                stringBuilder.append(error.getCause()).append("## Class:").append(error.getTargetClass());
            }
        }
        errors.clear();
        return stringBuilder.toString();
    }
}
