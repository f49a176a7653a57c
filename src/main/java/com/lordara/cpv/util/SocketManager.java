/*
 * Keeps a shared pool of pre-opened connections to registered host/port pairs and hands them out
 * to callers. Plugins register and remove hosts through addHost and removeHost, which keep three
 * parallel lists in step. startPool runs one background thread. Every 1.5 seconds its run loop
 * drops pool entries that are neither ready nor valid, then opens new ConnectionInfo entries until
 * each host has socketPoolSize of them. getSocket takes a matching valid entry out of the pool, or
 * opens a plain Socket when none is found; stopPool only asks the thread to end.
 */
package com.lordara.cpv.util;

import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

public class SocketManager extends SafeThread {

  /**
   * Parallel lists: index i in ipList, portList and pluginNameList together describe one
   * registered host, and every add and remove changes all three at the same index.
   */
  static private Vector ipList = new Vector();
  static private Vector portList = new Vector();
  static private Vector pluginNameList = new Vector();
  /**
   * Pooled ConnectionInfo entries for all hosts; the pool thread fills them and getSocket takes
   * them out, and both hold this list's lock while scanning it.
   */
  static private Vector socketList = new Vector();
  public static int socketAliveTime = 20;
  /**
   * Target count of pooled entries per host. run opens socketPoolSize minus the current count, so
   * lowering it below that count opens nothing and closes nothing.
   */
  public static int socketPoolSize = 5;
  static private SocketManager instance = null;

  /**
   * Checked once per loop pass in run, so setting it ends the thread only after the current pass
   * and its 1.5 s sleep finish.
   */
  protected boolean stop = false;

  /*
   * 관리할 호스트 (플러그인에 의해 등록 됨)
   */
  static public void addHost(String ipaddr, int port, String pluginName) {
    // A host is identified by address and port alone, so re-adding the same pair under another
    // plugin name keeps the first name.
    for (int i = 0; i < ipList.size(); i++)
      if (ipaddr.equals(ipList.elementAt(i)) && ((Integer) portList.elementAt(i)).intValue() == port)
        return;

    ipList.addElement(ipaddr);
    portList.addElement(new Integer(port));
    pluginNameList.addElement(pluginName);
  }

  /*
   * 등록되어 있는 플러그인 이름을 반환한다. (단지 확인 용도로)
   */
  static private String getPluginName(String ipaddr, int port) {
    for (int i = 0; i < ipList.size(); i++)
      if (ipaddr.equals(ipList.elementAt(i)) && ((Integer) portList.elementAt(i)).intValue() == port)
        return (String) pluginNameList.elementAt(i);

    return "(unknown)";
  }

  /**
   * Returns the socket of the first entry for dstip and port whose isValid() is true, after
   * removing that entry so no other caller gets it. A null socket lets the scan continue. With no
   * match, or any exception during the scan, a new direct Socket is opened instead.
   */
  static public Socket getSocket(String dstip, int port) throws IOException {
    synchronized (socketList) {
      Socket socket = null;
      try {
        int size = socketList.size();

        for (int i = 0; i < size; i++) {
          ConnectionInfo connInfo = (ConnectionInfo) socketList.elementAt(i);
          if (connInfo.getIPAddr().equals(dstip) && connInfo.getPort() == port && connInfo.isValid()) {
            socketList.removeElementAt(i);
            socket = connInfo.getSocket();
            if (socket != null)
              return socket;
          }
        }
      } catch (Exception e) {
      }
      // 풀에 쓸 수 있는 소켓이 없으면 새로 연결한다.
      socket = new Socket(dstip, port);
      // With SO_LINGER off, close() returns at once and the system sends any remaining data in the
      // background.
      socket.setSoLinger(false, 0);
      return socket;
    }

  }

  static public int getSocketAliveTime() {
    return socketAliveTime;
  }

  static public int getSocketCount() {
    return socketList.size();
  }

  static public int getSocketPoolSize() {
    return socketPoolSize;
  }

  /*
   * 관리할 호스트 (플러그인에 의해 제거 됨)
   */
  static public void removeHost(String pluginName) {
    // Walks backwards so removing index i shifts only entries already visited; every host
    // registered under pluginName is dropped.
    for (int i = pluginNameList.size() - 1; i >= 0; i--) {
      if (pluginName.equals((String) pluginNameList.elementAt(i))) {
        String ipaddr = (String) ipList.elementAt(i);
        int port = ((Integer) portList.elementAt(i)).intValue();

        ipList.removeElementAt(i);
        portList.removeElementAt(i);
        pluginNameList.removeElementAt(i);
      }
    }
  }

  /*
   * 관리할 호스트 (플러그인에 의해 제거 됨)
   */
  static public void removeHost(String ipaddr, int port) {
    // Removes only the first matching address/port pair, which addHost keeps unique.
    for (int i = 0; i < ipList.size(); i++)
      if (ipaddr.equals(ipList.elementAt(i)) && ((Integer) portList.elementAt(i)).intValue() == port) {
        String pluginName = (String) pluginNameList.elementAt(i);

        ipList.removeElementAt(i);
        portList.removeElementAt(i);
        pluginNameList.removeElementAt(i);

        return;
      }
  }

  static public void setSocketAliveTime(int min) {
    socketAliveTime = min;
  }

  /*
   * 각 호스트 당 유지할 소켓 개수
   */
  static public void setSocketPoolSize(int size) {
    socketPoolSize = size;
  }

  /**
   * A running instance gets its stop flag set, 1.5 s (one pool sleep) to notice it, and a
   * destroy() call; any exception there is ignored so a new thread starts either way.
   */
  static public void startPool() {
    if (instance != null)
      if (instance.stop == false)
        try {
          instance.stop = true;
          sleep(1500);
          instance.destroy();
          instance = null;
        } catch (Exception e) {
        }

    instance = new SocketManager();
    instance.setName("Socket Manager");
    instance.stop = false;
    instance.start();
  }

  /**
   * Only signals the thread; entries already in socketList stay there.
   */
  static public void stopPool() {
    if (instance != null)
      instance.stop = true;
    instance = null;
  }

  @Override
  public void run() {
    // Example pass: with socketPoolSize 5 and a host that has 3 surviving entries, 2 new entries
    // are opened for it. With no registered hosts, nothing is pruned either, because pruning
    // happens inside the per-host loop.
    while (!stop) {
      synchronized (ipList) {
        // Holding ipList's monitor blocks other threads' Vector calls on ipList, so its size
        // matches arrCount for the whole pass.
        int arrCount[] = new int[ipList.size()];
        for (int i = 0; i < arrCount.length; i++) {
          String host = (String) ipList.elementAt(i);
          int port = ((Integer) portList.elementAt(i)).intValue();

          synchronized (socketList) {
            for (int j = socketList.size() - 1; j >= 0; j--) {
              ConnectionInfo info = (ConnectionInfo) socketList.elementAt(j);
              // Pruning reruns for each host index, but each dead entry is destroyed and removed
              // only once.
              if (info.isReady() == false && info.isValid() == false) {
                info.destory();
                socketList.removeElementAt(j);
                continue;
              }

              // Entries with no address are never counted toward any host.
              if (info.getIPAddr() != null)
                if (info.getIPAddr().equals(host) && info.getPort() == port) {
                  arrCount[i]++;
                }
            }
          }
        }

        for (int i = 0; i < arrCount.length; i++) {
          String host = (String) ipList.elementAt(i);
          int port = ((Integer) portList.elementAt(i)).intValue();
          // A connection that fails to open is skipped silently; the shortfall is retried on the
          // next pass.
          for (int j = 0; j < (socketPoolSize - arrCount[i]); j++)
            try {
              ConnectionInfo info = new ConnectionInfo(host, port);
              info.init();
              socketList.addElement(info);
            } catch (Exception e) {
            }
        }
      }

      try {
        sleep(1500);
      } catch (Exception e) {
      }
    }
  }
}
