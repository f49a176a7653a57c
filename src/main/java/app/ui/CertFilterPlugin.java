package app.ui;

/**
 * Certificate log-in state shared by its subject-name filter and its token challenger: filterState
 * is 1 once the chosen certificate's token has loaded with the password, -1 when loading failed.
 */
public class CertFilterPlugin {

    public int filterState;
}
