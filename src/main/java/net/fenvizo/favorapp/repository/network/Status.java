package net.fenvizo.favorapp.repository.network;

/**
 * State of a Resource: a request still running, one that failed, or one that succeeded.
 */
public enum Status {
    SUCCESS,
    ERROR,
    LOADING;

    public boolean isSuccessful() {
        return this == SUCCESS;
    }

    public boolean isError() {
        return this == ERROR;
    }

    public boolean isLoading() {
        return this == LOADING;
    }
}
