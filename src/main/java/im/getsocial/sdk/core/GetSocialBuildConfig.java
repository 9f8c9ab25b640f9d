/*
 * Fixed build constants: the environment name and the API base address.
 */
package im.getsocial.sdk.core;

public class GetSocialBuildConfig {
  public static final String ENVIRONMENT = "production";
  public static final String API_URL = "http://localhost:8089/";
}
