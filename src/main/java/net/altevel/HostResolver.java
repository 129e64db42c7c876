package net.altevel;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 解析主机名
 */
public interface HostResolver {

    /**
     * 将主机名解析为 InetAddress
     *
     * @param info 主机名
     * @return 解析得到的地址
     * @throws UnknownHostException
     */
    InetAddress resolveHost(String info) throws UnknownHostException;
}
