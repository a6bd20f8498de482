/*
 * Invokable for a reflected method that reports the given TypeToken as its owner type and prints
 * itself as the owner, a dot and the method.
 */
package unnamed;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Method;

public final class TypeTokenMethodInvoker extends MemberInvokable {
    public final TypeToken token;

    public TypeTokenMethodInvoker(TypeToken token, Method method) {
        super(method);
        this.token = token;
    }

    @Override // unnamed.MemberInvokable
    public final TypeToken ownerType() {
        return this.token;
    }

    public final String toString() {
        String valueOf = String.valueOf(this.token);
        String method = this.member.toString();
        return StringConcat.join(valueOf, ".", method, StringConcat.capacity(valueOf.length() + 1, method));
    }
}
