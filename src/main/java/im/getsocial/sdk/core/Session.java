/*
 * Holds the current session's entities, at most one per type. set replaces any entity of the same
 * type, and get returns null when none is set. Every method is synchronized, so the engine's
 * thread and the main thread see one map. GetSocial.init stores the authenticated user here as a
 * USER entity carrying its guid and resource.
 */
package im.getsocial.sdk.core;

import java.util.HashMap;
import java.util.Map;

public class Session {

  private static final Session instance = new Session();

  private final Map<Entity.Type, Entity> entities = new HashMap<>();

  public static Session getInstance() {
    return instance;
  }

  public synchronized boolean has(Entity.Type type) {
    return entities.containsKey(type);
  }

  public synchronized Entity get(Entity.Type type) {
    return entities.get(type);
  }

  public synchronized void set(Entity entity) {
    entities.put(entity.type, entity);
  }

  public static class Entity {
    private final Type type;
    private final String guid;
    private final Object resource;

    public Entity(Type type, String guid, Object resource) {
      this.type = type;
      this.guid = guid;
      this.resource = resource;
    }

    public String getGuid() {
      return guid;
    }

    public Object getResource() {
      return resource;
    }

    public enum Type {
      USER
    }
  }
}
