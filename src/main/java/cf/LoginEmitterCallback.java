package cf;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.syrino.android.app.network.CommandError;

import io.reactivex.ObservableEmitter;

/**
 * Forwards the Facebook login outcome to the login observable: the result then completion, or a
 * CommandError for a cancelled or failed login.
 */
public final class LoginEmitterCallback implements FacebookCallback<LoginResult> {
    private final ObservableEmitter<LoginResult> emitter;

    public LoginEmitterCallback(ObservableEmitter<LoginResult> emitter) { this.emitter = emitter; }

    @Override
    public void onSuccess(LoginResult result) {
        emitter.onNext(result);
        emitter.onComplete();
    }

    @Override
    public void onCancel() { emitter.onError(CommandError.canceledOperation()); }

    @Override
    public void onError(FacebookException error) { emitter.onError(CommandError.genericClientError(error.getMessage())); }
}
