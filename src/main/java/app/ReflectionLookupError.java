/*
 * Throwable describing a failed reflective lookup. The target class, member name and signature are
 * filled in through setters after construction. ReflectionErrorCollector reads the target class
 * for every entry, the member name for missing fields and the signature for missing methods.
 */
package app;

/**
 * Details of a failed reflective field or method lookup.
 */
public class ReflectionLookupError extends Throwable {
    private String memberName;
    private String signature;
    private Class<?> targetClass;

    public ReflectionLookupError(Throwable throwable) {
        super(throwable);
    }

    public ReflectionLookupError(String message) {
        super(message);
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public Class<?> getTargetClass() {
        return this.targetClass;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberName() {
        return this.memberName;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
